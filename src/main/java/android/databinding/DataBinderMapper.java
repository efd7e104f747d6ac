/*
 * Maps data-binding layout resources to the binding classes generated for them. getLayoutId turns
 * the tag on a layout's root view into a layout resource id. getDataBinder takes such an id plus
 * the view and calls the matching binding class's static bind. The tag switch and the id switch
 * list the same thirty-seven layouts, so any tag that resolves to an id also binds.
 * convertBrIdToString turns a numeric bindable-property id back into its name through a fixed
 * array in a nested class, and no per-instance state is kept between calls.
 */
package android.databinding;

import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.ActivityLocalAudioBinding;
import com.elvafen.audioclip.databinding.FragmentFeatureBinding;
import com.elvafen.audioclip.databinding.FragmentMineBinding;
import com.elvafen.audioclip.databinding.ActivityAllVideoBinding;
import com.elvafen.audioclip.databinding.LayoutAudioEditBottomSheetDialogBinding;
import com.elvafen.audioclip.databinding.LayoutAudioMoreBottomSheetDialogBinding;
import com.elvafen.audioclip.databinding.LayoutLoadingDialogBinding;
import com.elvafen.audioclip.databinding.LayoutRenameFileDialogBinding;
import com.elvafen.audioclip.databinding.LayoutStereoPopupWindowBinding;
import com.elvafen.audioclip.databinding.ItemLayoutLocalAudioBinding;
import com.elvafen.audioclip.databinding.ItemLayoutLocalAudioSearchBinding;
import com.elvafen.audioclip.databinding.ItemLayoutLocalFileBinding;
import com.elvafen.audioclip.databinding.LayoutAudioConversionBottomSheetDialogBinding;
import com.elvafen.audioclip.databinding.LayoutAudioRingBottomSheetDialogBinding;
import com.elvafen.audioclip.databinding.LayoutMemberSubscriptionDialogBinding;
import com.elvafen.audioclip.databinding.MainButton1Binding;
import com.elvafen.audioclip.databinding.ActivityLocalAudioSearchBinding;
import com.elvafen.audioclip.databinding.ActivityMainBinding;
import com.elvafen.audioclip.databinding.ActivityStereoSynthesisBinding;
import com.elvafen.audioclip.databinding.ActivityVariableSpeedBinding;
import com.elvafen.audioclip.databinding.ActivityVip2Binding;
import com.elvafen.audioclip.databinding.FragmentLocalAudioBinding;
import com.elvafen.audioclip.databinding.FragmentLocalFileBinding;
import com.elvafen.audioclip.databinding.ActivityExtractAudioBinding;
import com.elvafen.audioclip.databinding.ActivityVideoListBinding;
import com.elvafen.audioclip.databinding.VideoListItemBinding;
import com.elvafen.audioclip.databinding.FragmentResourceVideoBinding;
import com.elvafen.audioclip.databinding.ResourceVideoItemBinding;
import com.elvafen.audioclip.databinding.ActivityResetPasswordBinding;
import com.elvafen.audioclip.databinding.ActivityMineBinding;
import com.elvafen.audioclip.databinding.ActivityPersonalCenterBinding;
import com.elvafen.audioclip.databinding.ActivityMyFeedbackBinding;
import com.elvafen.audioclip.databinding.ActivityWebviewBinding;
import com.elvafen.audioclip.databinding.AcctivityAuditionBinding;
import com.elvafen.audioclip.databinding.ActivityMergeBinding;
import com.elvafen.audioclip.databinding.MergeItemBinding;
import com.elvafen.audioclip.databinding.ActivityMyAudioBinding;

/**
 * Besides one constant this class has no fields, so any instance behaves like any other and needs
 * no setup beyond the no-argument constructor.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by layout id and calls its bind with the given view, passing the
   * component through unchanged. For example, R.layout.activity_main with an inflated view yields
   * an ActivityMainBinding over that view. An id outside the listed cases falls through to null,
   * and that includes the 0 returned for an unknown tag.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
                // The layout ids come from this app's R; every layout reachable here must have a
                // case in both switches.
                case R.layout.activity_local_audio_search:
                return ActivityLocalAudioSearchBinding.bind(view, component);
                case R.layout.activity_main:
                return ActivityMainBinding.bind(view, component);
                case R.layout.activity_stereo_synthesis:
                return ActivityStereoSynthesisBinding.bind(view, component);
                case R.layout.activity_variable_speed:
                return ActivityVariableSpeedBinding.bind(view, component);
                case R.layout.activity_vip2:
                return ActivityVip2Binding.bind(view, component);
                case R.layout.fragment_local_audio:
                return FragmentLocalAudioBinding.bind(view, component);
                case R.layout.fragment_local_file:
                return FragmentLocalFileBinding.bind(view, component);
                case R.layout.item_layout_local_audio:
                return ItemLayoutLocalAudioBinding.bind(view, component);
                case R.layout.item_layout_local_audio_search:
                return ItemLayoutLocalAudioSearchBinding.bind(view, component);
                case R.layout.item_layout_local_file:
                return ItemLayoutLocalFileBinding.bind(view, component);
                case R.layout.layout_audio_conversion_bottom_sheet_dialog:
                return LayoutAudioConversionBottomSheetDialogBinding.bind(view, component);
                case R.layout.layout_audio_ring_bottom_sheet_dialog:
                return LayoutAudioRingBottomSheetDialogBinding.bind(view, component);
                case R.layout.layout_member_subscription_dialog:
                return LayoutMemberSubscriptionDialogBinding.bind(view, component);
                case R.layout.main_button1:
                return MainButton1Binding.bind(view, component);
                case R.layout.activity_all_video:
                return ActivityAllVideoBinding.bind(view, component);
                case R.layout.layout_audio_edit_bottom_sheet_dialog:
                return LayoutAudioEditBottomSheetDialogBinding.bind(view, component);
                case R.layout.layout_audio_more_bottom_sheet_dialog:
                return LayoutAudioMoreBottomSheetDialogBinding.bind(view, component);
                case R.layout.layout_loading_dialog:
                return LayoutLoadingDialogBinding.bind(view, component);
                case R.layout.layout_rename_file_dialog:
                return LayoutRenameFileDialogBinding.bind(view, component);
                case R.layout.layout_stereo_popup_window:
                return LayoutStereoPopupWindowBinding.bind(view, component);
                case R.layout.activity_local_audio:
                return ActivityLocalAudioBinding.bind(view, component);
                case R.layout.fragment_feature:
                return FragmentFeatureBinding.bind(view, component);
                case R.layout.fragment_mine:
                return FragmentMineBinding.bind(view, component);
                case R.layout.activity_reset_password:
                return ActivityResetPasswordBinding.bind(view, component);
                case R.layout.activity_mine:
                return ActivityMineBinding.bind(view, component);
                case R.layout.activity_personal_center:
                return ActivityPersonalCenterBinding.bind(view, component);
                case R.layout.activity_my_feedback:
                return ActivityMyFeedbackBinding.bind(view, component);
                case R.layout.activity_webview:
                return ActivityWebviewBinding.bind(view, component);
                case R.layout.activity_extract_audio:
                return ActivityExtractAudioBinding.bind(view, component);
                case R.layout.activity_video_list:
                return ActivityVideoListBinding.bind(view, component);
                case R.layout.video_list_item:
                return VideoListItemBinding.bind(view, component);
                case R.layout.fragment_resource_video:
                return FragmentResourceVideoBinding.bind(view, component);
                case R.layout.resource_video_item:
                return ResourceVideoItemBinding.bind(view, component);
                case R.layout.acctivity_audition:
                return AcctivityAuditionBinding.bind(view, component);
                case R.layout.activity_merge:
                return ActivityMergeBinding.bind(view, component);
                case R.layout.merge_item:
                return MergeItemBinding.bind(view, component);
                case R.layout.activity_my_audio:
                return ActivityMyAudioBinding.bind(view, component);
    }
    // Null is the only sign that the id has no binding class here; no exception is thrown, so
    // callers have to test the result before using it.
    return null;
  }

  /**
   * The multi-root overload returns null for every id, because none of the layouts above is mapped
   * to a binding built from several root views. Each layout here is therefore expected to go
   * through the single-view overload.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  /**
   * Converts the tag on a layout's root view to its resource id. Tags have the form "layout/" plus
   * the layout name plus "_0"; for example, "layout/merge_item_0" gives R.layout.merge_item. The
   * switch compares whole strings, so a tag with another prefix or suffix, such as
   * "layout/merge_item_1", counts as unknown and yields 0.
   */
  int getLayoutId(String tag) {
    // The guard is needed because a switch on a null String throws NullPointerException; with it,
    // an untagged view simply maps to 0.
    if (tag == null) {
      return 0;
    }
    // A Java string switch matches on hashCode and then equals, so lookup cost stays roughly flat
    // as more layouts are added.
    switch(tag) {
      case "layout/fragment_local_audio_0":
        return R.layout.fragment_local_audio;
      case "layout/fragment_local_file_0":
        return R.layout.fragment_local_file;
      case "layout/item_layout_local_audio_search_0":
        return R.layout.item_layout_local_audio_search;
      case "layout/layout_audio_conversion_bottom_sheet_dialog_0":
        return R.layout.layout_audio_conversion_bottom_sheet_dialog;
      case "layout/activity_local_audio_search_0":
        return R.layout.activity_local_audio_search;
      case "layout/item_layout_local_audio_0":
        return R.layout.item_layout_local_audio;
      case "layout/layout_audio_ring_bottom_sheet_dialog_0":
        return R.layout.layout_audio_ring_bottom_sheet_dialog;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_variable_speed_0":
        return R.layout.activity_variable_speed;
      case "layout/activity_vip2_0":
        return R.layout.activity_vip2;
      case "layout/layout_member_subscription_dialog_0":
        return R.layout.layout_member_subscription_dialog;
      case "layout/activity_stereo_synthesis_0":
        return R.layout.activity_stereo_synthesis;
      case "layout/item_layout_local_file_0":
        return R.layout.item_layout_local_file;
      case "layout/main_button1_0":
        return R.layout.main_button1;
      case "layout/activity_all_video_0":
        return R.layout.activity_all_video;
      case "layout/layout_audio_edit_bottom_sheet_dialog_0":
        return R.layout.layout_audio_edit_bottom_sheet_dialog;
      case "layout/layout_audio_more_bottom_sheet_dialog_0":
        return R.layout.layout_audio_more_bottom_sheet_dialog;
      case "layout/layout_loading_dialog_0":
        return R.layout.layout_loading_dialog;
      case "layout/layout_rename_file_dialog_0":
        return R.layout.layout_rename_file_dialog;
      case "layout/layout_stereo_popup_window_0":
        return R.layout.layout_stereo_popup_window;
      case "layout/activity_local_audio_0":
        return R.layout.activity_local_audio;
      case "layout/fragment_feature_0":
        return R.layout.fragment_feature;
      case "layout/fragment_mine_0":
        return R.layout.fragment_mine;
      case "layout/activity_reset_password_0":
        return R.layout.activity_reset_password;
      case "layout/activity_mine_0":
        return R.layout.activity_mine;
      case "layout/activity_personal_center_0":
        return R.layout.activity_personal_center;
      case "layout/activity_my_feedback_0":
        return R.layout.activity_my_feedback;
      case "layout/activity_webview_0":
        return R.layout.activity_webview;
      case "layout/activity_extract_audio_0":
        return R.layout.activity_extract_audio;
      case "layout/activity_video_list_0":
        return R.layout.activity_video_list;
      case "layout/video_list_item_0":
        return R.layout.video_list_item;
      case "layout/fragment_resource_video_0":
        return R.layout.fragment_resource_video;
      case "layout/resource_video_item_0":
        return R.layout.resource_video_item;
      case "layout/acctivity_audition_0":
        return R.layout.acctivity_audition;
      case "layout/activity_merge_0":
        return R.layout.activity_merge;
      case "layout/merge_item_0":
        return R.layout.merge_item;
      case "layout/activity_my_audio_0":
        return R.layout.activity_my_audio;
    }
    // 0 is the shared "no layout" answer; getDataBinder has no case for it and turns it into null.
    return 0;
  }

  /**
   * Translates a bindable-property id into its name by using the id as an index into sKeys. For
   * example, 8 gives "viewModel" and 0 gives "_all". Both 9, the array length, and any negative id
   * fail the range check and return null rather than throwing ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * A nested holder for the property-name table. The language initializes it, and so builds the
   * array, only when sKeys is first read, which happens inside convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Position carries the meaning here: each entry's index is the id it answers to, so inserting
     * or reordering names shifts every later id. After "_all" at index 0, the names run in
     * alphabetical order up to "viewModel" at index 8.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"baseViewModel"
      ,"content"
      ,"content1"
      ,"content2"
      ,"content3"
      ,"hsaChose"
      ,"isAd"
      ,"viewModel"};
  }
}
