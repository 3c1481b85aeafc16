package app.ui;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.paging.ArticleListSource;

import com.rendarix.janu_status.fragments.NewsFragment;

import java.util.List;

/**
 * Serves as both the swipe-refresh listener and the filter observer of NewsFragment. The int
 * constructor argument is not stored.
 */
public final class NewsListener implements SwipeRefreshLayout.OnRefreshListener, Observer {
  public final NewsFragment fragment;

  public NewsListener(NewsFragment newsFragment, int i) {
    this.fragment = newsFragment;
  }

  @Override
  public void onRefresh() {
    g1.d_2 dataSource = (ArticleListSource) fragment.viewModel.sourceFactory.currentSource.d();
    // Nothing happens when no source has been created yet.
    if (dataSource != null) {
      dataSource.b.b();
    }
  }

  @Override
  public void onChanged(Object obj) {
    NewsFragment fragment = this.fragment;
    List list = (List) obj;
    ArticleListSource.SourceFactory sourceFactory = fragment.viewModel.sourceFactory;
    // The filter is stored before the current source is touched, so whatever that call starts sees
    // the new list.
    sourceFactory.filter = list;
    g1.d_2 dataSource = (ArticleListSource) sourceFactory.currentSource.d();
    if (dataSource != null) {
      dataSource.b.b();
    }
  }
}
