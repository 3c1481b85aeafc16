/*
 * Listener for the news screen that restarts article paging by invalidating the current
 * ArticleListSource from the view model's factory. It does this on pull-to-refresh and whenever an
 * observed list of ids changes.
 */
package app.ui;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.ArticleListSource;

import com.rendarix.janu_status.fragments.NewsFragment;

import java.util.List;

public final class NewsListener implements SwipeRefreshLayout.OnRefreshListener, Observer {
  public final NewsFragment fragment;

  public NewsListener(NewsFragment fragment, int kind) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // The value is null until the paged list has created its first source, and then nothing is
    // invalidated.
    DataSource dataSource = (ArticleListSource) fragment.viewModel.articleSource.sourceLiveData.getValue();
    if (dataSource != null) {
      dataSource.invalidate();
    }
  }

  @Override
  public void onChanged(Object value) {
    NewsFragment fragment = this.fragment;
    List ids = (List) value;
    ArticleListSource.Factory sourceFactory = fragment.viewModel.articleSource;
    // The ids are stored on the factory before invalidating, so the next source created reads the
    // new list.
    sourceFactory.ids = ids;
    DataSource dataSource = (ArticleListSource) sourceFactory.sourceLiveData.getValue();
    if (dataSource != null) {
      dataSource.invalidate();
    }
  }
}
