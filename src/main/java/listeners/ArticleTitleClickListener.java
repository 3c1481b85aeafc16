package listeners;

import android.view.View;

import com.rendarix.janu_status.data.models.Article;
import com.rendarix.janu_status.fragments.NewsFragment;

import app.ui.NewsClickListener;

/**
 * Opens the article whose title was tapped (NewsFragment), as a tap on its image or snippet does.
 */
public final class ArticleTitleClickListener implements View.OnClickListener {

    public final NewsClickListener opener;

    public ArticleTitleClickListener(NewsFragment.ArticleAdapter adapter, Article article) {
        this.opener = new NewsClickListener(adapter, article, 0);
    }

    @Override
    public void onClick(View view) {
        opener.onClick(view);
    }
}
