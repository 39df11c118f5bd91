/*
 * Connects every view field of a detail-screen activity to the widget with the matching resource
 * id in its layout, and later releases those references. ButterKnife calls bind once the layout
 * exists, passing a Finder and a source to search; each field is then found, cast to its declared
 * type and stored on the target. unbind sets the same fields back to null, so activity code must
 * not touch them after that call. Every view here is required, so the layout must contain both the
 * plain header views and the ones prefixed with video_.
 */
package com.garvorix.zhangqiu.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;

/**
 * The bound type is generic over any subclass of DymicDtlActivity, so a subclass reuses this
 * binder. The fields are assigned directly, so they must be visible from this package, not
 * private.
 */
public class DymicDtlActivity$$ViewBinder<T extends DymicDtlActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs the same two steps for each field: findRequiredView looks the id up in source, then
   * castView converts the result to the field's type. The Finder decides how source is searched,
   * for example as an activity or as a view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each lookup result only until the cast on the next line.
    View view;
    // If no view with this id exists in source, findRequiredView fails at once with an error
    // naming this field. Binding then stops, and fields later in the list stay unset.
    view = (View) finder.findRequiredView(source, R.id.most_cl, "field 'most_cl'");
    target.most_cl = (ConstraintLayout) finder.castView(view, R.id.most_cl, "field 'most_cl'");
    view = (View) finder.findRequiredView(source, R.id.player_cl, "field 'player_cl'");
    target.player_cl = (ConstraintLayout) finder.castView(view, R.id.player_cl, "field 'player_cl'");
    // The cast goes to a custom player view, so the layout must use that exact class or a subclass
    // of it, not a plain view.
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_jc_player, "field 'dymic_dtl_jc_player'");
    target.dymic_dtl_jc_player = (JcVideoPlayerDymic) finder.castView(view, R.id.dymic_dtl_jc_player, "field 'dymic_dtl_jc_player'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_item_cl, "field 'dymic_dtl_item_cl'");
    target.dymic_dtl_item_cl = (ConstraintLayout) finder.castView(view, R.id.dymic_dtl_item_cl, "field 'dymic_dtl_item_cl'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_photo_iv, "field 'dymic_dtl_photo_iv'");
    target.dymic_dtl_photo_iv = (ImageView) finder.castView(view, R.id.dymic_dtl_photo_iv, "field 'dymic_dtl_photo_iv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_pro_iv, "field 'dymic_dtl_pro_iv'");
    target.dymic_dtl_pro_iv = (ImageView) finder.castView(view, R.id.dymic_dtl_pro_iv, "field 'dymic_dtl_pro_iv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_til_tv, "field 'dymic_dtl_til_tv'");
    target.dymic_dtl_til_tv = (TextView) finder.castView(view, R.id.dymic_dtl_til_tv, "field 'dymic_dtl_til_tv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_time_tv, "field 'dymic_dtl_time_tv'");
    target.dymic_dtl_time_tv = (TextView) finder.castView(view, R.id.dymic_dtl_time_tv, "field 'dymic_dtl_time_tv'");
    // The cast type comes from the field's declared type, ImageView, not from the name's suffix.
    // The view under this id must therefore be an ImageView, or castView fails.
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_area_tv, "field 'dymic_dtl_area_tv'");
    target.dymic_dtl_area_tv = (ImageView) finder.castView(view, R.id.dymic_dtl_area_tv, "field 'dymic_dtl_area_tv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_city_tv, "field 'dymic_dtl_city_tv'");
    target.dymic_dtl_city_tv = (TextView) finder.castView(view, R.id.dymic_dtl_city_tv, "field 'dymic_dtl_city_tv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_distance_tv, "field 'dymic_dtl_distance_tv'");
    target.dymic_dtl_distance_tv = (TextView) finder.castView(view, R.id.dymic_dtl_distance_tv, "field 'dymic_dtl_distance_tv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_follow_btn, "field 'dymic_dtl_follow_btn'");
    target.dymic_dtl_follow_btn = (Button) finder.castView(view, R.id.dymic_dtl_follow_btn, "field 'dymic_dtl_follow_btn'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_rv, "field 'dymic_dtl_rv'");
    target.dymic_dtl_rv = (RecyclerView) finder.castView(view, R.id.dymic_dtl_rv, "field 'dymic_dtl_rv'");
    // This field is declared as TextView, so any view that is a TextView or a subclass of it
    // satisfies the cast.
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_comm_et, "field 'dymic_dtl_comm_et'");
    target.dymic_dtl_comm_et = (TextView) finder.castView(view, R.id.dymic_dtl_comm_et, "field 'dymic_dtl_comm_et'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_zhuan_iv, "field 'dymic_dtl_zhuan_iv'");
    target.dymic_dtl_zhuan_iv = (ImageView) finder.castView(view, R.id.dymic_dtl_zhuan_iv, "field 'dymic_dtl_zhuan_iv'");
    view = (View) finder.findRequiredView(source, R.id.dtl_zhuan_tv, "field 'dtl_zhuan_tv'");
    target.dtl_zhuan_tv = (TextView) finder.castView(view, R.id.dtl_zhuan_tv, "field 'dtl_zhuan_tv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_comm_iv, "field 'dymic_dtl_comm_iv'");
    target.dymic_dtl_comm_iv = (ImageView) finder.castView(view, R.id.dymic_dtl_comm_iv, "field 'dymic_dtl_comm_iv'");
    view = (View) finder.findRequiredView(source, R.id.dtl_comm_tv, "field 'dtl_comm_tv'");
    target.dtl_comm_tv = (TextView) finder.castView(view, R.id.dtl_comm_tv, "field 'dtl_comm_tv'");
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_zan_iv, "field 'dymic_dtl_zan_iv'");
    target.dymic_dtl_zan_iv = (ImageView) finder.castView(view, R.id.dymic_dtl_zan_iv, "field 'dymic_dtl_zan_iv'");
    view = (View) finder.findRequiredView(source, R.id.dtl_zan_tv, "field 'dtl_zan_tv'");
    target.dtl_zan_tv = (TextView) finder.castView(view, R.id.dtl_zan_tv, "field 'dtl_zan_tv'");
    view = (View) finder.findRequiredView(source, R.id.dtl_age_sex_tv, "field 'dtl_age_sex_tv'");
    target.dtl_age_sex_tv = (ImageView) finder.castView(view, R.id.dtl_age_sex_tv, "field 'dtl_age_sex_tv'");
    view = (View) finder.findRequiredView(source, R.id.comm_zanwu_cl, "field 'comm_zanwu_cl'");
    target.comm_zanwu_cl = (ConstraintLayout) finder.castView(view, R.id.comm_zanwu_cl, "field 'comm_zanwu_cl'");
    view = (View) finder.findRequiredView(source, R.id.dtl_sv, "field 'dtl_sv'");
    target.dtl_sv = (ScrollView) finder.castView(view, R.id.dtl_sv, "field 'dtl_sv'");
    view = (View) finder.findRequiredView(source, R.id.til_cl, "field 'til_cl'");
    target.til_cl = (ConstraintLayout) finder.castView(view, R.id.til_cl, "field 'til_cl'");
    // The description string names the field back, not the id dymic_dtl_back, so an error message
    // points to the Java field rather than the layout id.
    view = (View) finder.findRequiredView(source, R.id.dymic_dtl_back, "field 'back'");
    target.back = (ImageButton) finder.castView(view, R.id.dymic_dtl_back, "field 'back'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    // The id dtl_more_iv fills the field more_iv, and the description string again uses the field
    // name.
    view = (View) finder.findRequiredView(source, R.id.dtl_more_iv, "field 'more_iv'");
    target.more_iv = (ImageButton) finder.castView(view, R.id.dtl_more_iv, "field 'more_iv'");
    view = (View) finder.findRequiredView(source, R.id.dtl_bom_comm_cl, "field 'dtl_bom_comm_cl'");
    target.dtl_bom_comm_cl = (ConstraintLayout) finder.castView(view, R.id.dtl_bom_comm_cl, "field 'dtl_bom_comm_cl'");
    // A second set of header views, with ids prefixed video_, is bound just like the first. These
    // are required as well, so a layout without them fails here even if the screen never shows
    // them.
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_item_cl, "field 'video_dymic_dtl_item_cl'");
    target.video_dymic_dtl_item_cl = (ConstraintLayout) finder.castView(view, R.id.video_dymic_dtl_item_cl, "field 'video_dymic_dtl_item_cl'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_photo_iv, "field 'video_dymic_dtl_photo_iv'");
    target.video_dymic_dtl_photo_iv = (ImageView) finder.castView(view, R.id.video_dymic_dtl_photo_iv, "field 'video_dymic_dtl_photo_iv'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_pro_iv, "field 'video_dymic_dtl_pro_iv'");
    target.video_dymic_dtl_pro_iv = (ImageView) finder.castView(view, R.id.video_dymic_dtl_pro_iv, "field 'video_dymic_dtl_pro_iv'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_til_tv, "field 'video_dymic_dtl_til_tv'");
    target.video_dymic_dtl_til_tv = (TextView) finder.castView(view, R.id.video_dymic_dtl_til_tv, "field 'video_dymic_dtl_til_tv'");
    view = (View) finder.findRequiredView(source, R.id.video_dtl_age_sex_tv, "field 'video_dtl_age_sex_tv'");
    target.video_dtl_age_sex_tv = (ImageView) finder.castView(view, R.id.video_dtl_age_sex_tv, "field 'video_dtl_age_sex_tv'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_time_tv, "field 'video_dymic_dtl_time_tv'");
    target.video_dymic_dtl_time_tv = (TextView) finder.castView(view, R.id.video_dymic_dtl_time_tv, "field 'video_dymic_dtl_time_tv'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_area_tv, "field 'video_dymic_dtl_area_tv'");
    target.video_dymic_dtl_area_tv = (ImageView) finder.castView(view, R.id.video_dymic_dtl_area_tv, "field 'video_dymic_dtl_area_tv'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_city_tv, "field 'video_dymic_dtl_city_tv'");
    target.video_dymic_dtl_city_tv = (TextView) finder.castView(view, R.id.video_dymic_dtl_city_tv, "field 'video_dymic_dtl_city_tv'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_distance_tv, "field 'video_dymic_dtl_distance_tv'");
    target.video_dymic_dtl_distance_tv = (TextView) finder.castView(view, R.id.video_dymic_dtl_distance_tv, "field 'video_dymic_dtl_distance_tv'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_follow_btn, "field 'video_dymic_dtl_follow_btn'");
    target.video_dymic_dtl_follow_btn = (Button) finder.castView(view, R.id.video_dymic_dtl_follow_btn, "field 'video_dymic_dtl_follow_btn'");
    view = (View) finder.findRequiredView(source, R.id.video_dymic_dtl_back, "field 'video_dymic_dtl_back'");
    target.video_dymic_dtl_back = (ImageButton) finder.castView(view, R.id.video_dymic_dtl_back, "field 'video_dymic_dtl_back'");
    view = (View) finder.findRequiredView(source, R.id.video_dtl_more_iv, "field 'video_dtl_more_iv'");
    target.video_dtl_more_iv = (ImageButton) finder.castView(view, R.id.video_dtl_more_iv, "field 'video_dtl_more_iv'");
  }

  /**
   * Clears only the Java references to the views, so the activity stops holding them. It does not
   * change the views themselves or any listeners set on them.
   */
  @Override
  public void unbind(T target) {
    // Nulls the same fields that bind assigned, in the same order, so nothing stays pointed at a
    // view. A new field added to bind must also be added here.
    target.most_cl = null;
    target.player_cl = null;
    target.dymic_dtl_jc_player = null;
    target.dymic_dtl_item_cl = null;
    target.dymic_dtl_photo_iv = null;
    target.dymic_dtl_pro_iv = null;
    target.dymic_dtl_til_tv = null;
    target.dymic_dtl_time_tv = null;
    target.dymic_dtl_area_tv = null;
    target.dymic_dtl_city_tv = null;
    target.dymic_dtl_distance_tv = null;
    target.dymic_dtl_follow_btn = null;
    target.dymic_dtl_rv = null;
    target.dymic_dtl_comm_et = null;
    target.dymic_dtl_zhuan_iv = null;
    target.dtl_zhuan_tv = null;
    target.dymic_dtl_comm_iv = null;
    target.dtl_comm_tv = null;
    target.dymic_dtl_zan_iv = null;
    target.dtl_zan_tv = null;
    target.dtl_age_sex_tv = null;
    target.comm_zanwu_cl = null;
    target.dtl_sv = null;
    target.til_cl = null;
    target.back = null;
    target.title = null;
    target.more_iv = null;
    target.dtl_bom_comm_cl = null;
    target.video_dymic_dtl_item_cl = null;
    target.video_dymic_dtl_photo_iv = null;
    target.video_dymic_dtl_pro_iv = null;
    target.video_dymic_dtl_til_tv = null;
    target.video_dtl_age_sex_tv = null;
    target.video_dymic_dtl_time_tv = null;
    target.video_dymic_dtl_area_tv = null;
    target.video_dymic_dtl_city_tv = null;
    target.video_dymic_dtl_distance_tv = null;
    target.video_dymic_dtl_follow_btn = null;
    target.video_dymic_dtl_back = null;
    // After this last clear, any activity code that reads these fields gets null, so it should run
    // only between bind and unbind.
    target.video_dtl_more_iv = null;
  }
}
