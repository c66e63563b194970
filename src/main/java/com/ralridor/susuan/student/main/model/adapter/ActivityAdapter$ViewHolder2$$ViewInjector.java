/*
 * Binds ViewHolder2's cover image, topic text and creation-time text to their views by id, and
 * reset sets all three back to null so the holder drops those views.
 */
package com.ralridor.susuan.student.main.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralridor.susuan.student.R;

public class ActivityAdapter$ViewHolder2$$ViewInjector {
  /**
   * Each lookup is required and each result is cast to the field type. A layout that lacks one of
   * these ids, or uses another widget class for it, fails here.
   */
  public static void inject(ButterKnife.Finder finder, final ActivityAdapter.ViewHolder2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activitys_cover_id, "field 'activitysCoverId'");
    target.activitysCoverId = (ImageView) view;
    view = finder.findRequiredView(source, R.id.actvitys_topic_id, "field 'actvitysTopicId'");
    target.actvitysTopicId = (TextView) view;
    view = finder.findRequiredView(source, R.id.actvity_createTime_id, "field 'actvityCreateTimeId'");
    target.actvityCreateTimeId = (TextView) view;
  }

  public static void reset(ActivityAdapter.ViewHolder2 target) {
    target.activitysCoverId = null;
    target.actvitysTopicId = null;
    target.actvityCreateTimeId = null;
  }
}
