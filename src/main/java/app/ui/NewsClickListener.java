/*
 * Opens a news article when its row is clicked, through NewsFragment.openArticle with the
 * adapter's fragment. The type 0 branch and the default branch make that same call, so every type
 * gives the same result.
 */
package app.ui;

import android.view.View;

import com.rendarix.janu_status.data.models.Article;
import com.rendarix.janu_status.fragments.NewsFragment;

public final class NewsClickListener implements View.OnClickListener{
     public final int type;
     /**
      * Read only for its fragment, the host the article is opened from.
      */
     public final NewsFragment.ArticleAdapter adapter;
public final Article article; @Override public final void onClick(View view) { switch (this.type) { case 0:{ NewsFragment.ArticleAdapter articleAdapter = adapter;
                        Article model = article; NewsFragment.openArticle(articleAdapter.fragment, model);
                        return;
                    } default: { NewsFragment.ArticleAdapter articleAdapter2 = this.adapter;
                        Article model2 = article; NewsFragment.openArticle(articleAdapter2.fragment, model2);
                        return;
                    } }}
     /**
      * The int argument becomes the type.
      */
     public NewsClickListener(NewsFragment.ArticleAdapter adapter, Article model, int type) { this.type = type; this.adapter = adapter; article = model; } }
