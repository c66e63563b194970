/*
 * Binds the card dialog's title, rank list and practice image from the source by id and stores
 * them in the fragment's fields. Clicks on the practice and close views are both routed to the
 * fragment's onViewClicked. reset clears the stored fields so the fragment stops referring to
 * views that have been torn down.
 */
package com.ralridor.susuan.student.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class CardPointFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ralridor.susuan.student.fragment.CardPointFragment target, Object source) {
    View view;
    // The description string names the field and method that need this id, so a lookup for an id
    // the layout lacks fails with a readable message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_rank_view, "field 'cardRankView'");
    target.cardRankView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.practice, "field 'practice' and method 'onViewClicked'");
    target.practice = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The close view gets a listener but is kept in no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(com.ralridor.susuan.student.fragment.CardPointFragment target) {
    target.title = null;
    target.cardRankView = null;
    target.practice = null;
  }
}
