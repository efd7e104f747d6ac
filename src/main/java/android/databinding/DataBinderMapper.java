package android.databinding;

import android.view.View;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.databinding.AcctivityAudition1Binding;
import com.elvafen.audioclip.databinding.ItemLayoutLocalAudioBinding;
import com.elvafen.audioclip.databinding.ItemLayoutLocalAudioSearchBinding;
import com.elvafen.audioclip.databinding.ItemLayoutLocalFileBinding;
import com.elvafen.audioclip.databinding.LayoutAudioConversionBottomSheetDialogBinding;
import com.elvafen.audioclip.databinding.LayoutAudioRingBottomSheetDialogBinding;
import com.elvafen.audioclip.databinding.LayoutInputNameDialogBinding;
import com.elvafen.audioclip.databinding.LayoutMemberSubscriptionDialogBinding;
import com.elvafen.audioclip.databinding.ChoiceDialogBinding;
import com.elvafen.audioclip.databinding.LoadingView1Binding;
import com.elvafen.audioclip.databinding.LoadingViewBinding;
import com.elvafen.audioclip.databinding.MainButton1Binding;
import com.elvafen.audioclip.databinding.MainButtonBinding;
import com.elvafen.audioclip.databinding.MergeItemBinding;
import com.elvafen.audioclip.databinding.MineTabItemBinding;
import com.elvafen.audioclip.databinding.MoreFetrueDialogBinding;
import com.elvafen.audioclip.databinding.ShowFileDialogBinding;
import com.elvafen.audioclip.databinding.VideoListItemBinding;
import com.elvafen.audioclip.databinding.AcctivityAuditionBinding;
import com.elvafen.audioclip.databinding.ActivityCutAudioBinding;
import com.elvafen.audioclip.databinding.ActivityExtractAudioBinding;
import com.elvafen.audioclip.databinding.ActivityLocalAudioBinding;
import com.elvafen.audioclip.databinding.ActivityLocalAudioSearchBinding;
import com.elvafen.audioclip.databinding.ActivityLoginBinding;
import com.elvafen.audioclip.databinding.ActivityMain2Binding;
import com.elvafen.audioclip.databinding.ActivityMainBinding;
import com.elvafen.audioclip.databinding.ActivityMergeBinding;
import com.elvafen.audioclip.databinding.ActivityNewVideoPlayBinding;
import com.elvafen.audioclip.databinding.ActivityPersonalCenterBinding;
import com.elvafen.audioclip.databinding.ActivitySettingBinding;
import com.elvafen.audioclip.databinding.ActivityStereoSynthesisBinding;
import com.elvafen.audioclip.databinding.ActivityVariableSpeedBinding;
import com.elvafen.audioclip.databinding.ActivityVip2Binding;
import com.elvafen.audioclip.databinding.ActivityVipBinding;
import com.elvafen.audioclip.databinding.ChoseDataDialogBinding;
import com.elvafen.audioclip.databinding.FragmentFeaturesBinding;
import com.elvafen.audioclip.databinding.FragmentHomeBinding;
import com.elvafen.audioclip.databinding.FragmentLocalAudioBinding;
import com.elvafen.audioclip.databinding.FragmentLocalFileBinding;
import com.elvafen.audioclip.databinding.FragmentMineBinding;
import com.elvafen.audioclip.databinding.HomeMoreFetrueDialogBinding;
import com.elvafen.audioclip.databinding.InputDialogBinding;
import com.elvafen.audioclip.databinding.ItemAllAudioBinding;

class DataBinderMapper {
  /**
   * Lowest SDK level this mapper is set up for.
   */
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }

  /**
   * Resolves a layout id to its generated binding by binding the given already-inflated root view.
   * The component is passed unchanged to each bind call.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch(layoutId) {
                case R.layout.acctivity_audition:
                return AcctivityAuditionBinding.bind(view, component);
                case R.layout.acctivity_audition1:
                return AcctivityAudition1Binding.bind(view, component);
                // Several layouts bind to classes from com.xinqidian.adcommon.databinding, not
                // this app's package. The layout ids still come from this app's R, so every layout
                // reachable here must have a case in both switches.
                case R.layout.activity_base:
                return com.xinqidian.adcommon.databinding.ActivityBaseBinding.bind(view, component);
                case R.layout.activity_cut_audio:
                return ActivityCutAudioBinding.bind(view, component);
                case R.layout.activity_extract_audio:
                return ActivityExtractAudioBinding.bind(view, component);
                case R.layout.activity_feedback:
                return com.xinqidian.adcommon.databinding.ActivityFeedbackBinding.bind(view, component);
                case R.layout.activity_local_audio:
                return ActivityLocalAudioBinding.bind(view, component);
                case R.layout.activity_local_audio_search:
                return ActivityLocalAudioSearchBinding.bind(view, component);
                case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, component);
                case R.layout.activity_main:
                return ActivityMainBinding.bind(view, component);
                case R.layout.activity_main2:
                return ActivityMain2Binding.bind(view, component);
                case R.layout.activity_merge:
                return ActivityMergeBinding.bind(view, component);
                case R.layout.activity_new_video_play:
                return ActivityNewVideoPlayBinding.bind(view, component);
                case R.layout.activity_new_webview:
                return com.xinqidian.adcommon.databinding.ActivityNewWebviewBinding.bind(view, component);
                case R.layout.activity_personal_center:
                return ActivityPersonalCenterBinding.bind(view, component);
                case R.layout.activity_setting:
                return ActivitySettingBinding.bind(view, component);
                case R.layout.activity_stereo_synthesis:
                return ActivityStereoSynthesisBinding.bind(view, component);
                case R.layout.activity_variable_speed:
                return ActivityVariableSpeedBinding.bind(view, component);
                case R.layout.activity_vip:
                return ActivityVipBinding.bind(view, component);
                case R.layout.activity_vip2:
                return ActivityVip2Binding.bind(view, component);
                case R.layout.chose_data_dialog:
                return ChoseDataDialogBinding.bind(view, component);
                case R.layout.comment_dialog:
                return com.xinqidian.adcommon.databinding.CommentDialogBinding.bind(view, component);
                case R.layout.dialog_privacy:
                return com.xinqidian.adcommon.databinding.DialogPrivacyBinding.bind(view, component);
                case R.layout.empty_view:
                return com.xinqidian.adcommon.databinding.EmptyViewBinding.bind(view, component);
                case R.layout.fragment_base:
                return com.xinqidian.adcommon.databinding.FragmentBaseBinding.bind(view, component);
                case R.layout.fragment_features:
                return FragmentFeaturesBinding.bind(view, component);
                case R.layout.fragment_home:
                return FragmentHomeBinding.bind(view, component);
                case R.layout.fragment_local_audio:
                return FragmentLocalAudioBinding.bind(view, component);
                case R.layout.fragment_local_file:
                return FragmentLocalFileBinding.bind(view, component);
                case R.layout.fragment_mine:
                return FragmentMineBinding.bind(view, component);
                case R.layout.home_more_fetrue_dialog:
                return HomeMoreFetrueDialogBinding.bind(view, component);
                case R.layout.input_dialog:
                return InputDialogBinding.bind(view, component);
                case R.layout.item_all_audio:
                return ItemAllAudioBinding.bind(view, component);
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
                case R.layout.layout_input_name_dialog:
                return LayoutInputNameDialogBinding.bind(view, component);
                case R.layout.layout_member_subscription_dialog:
                return LayoutMemberSubscriptionDialogBinding.bind(view, component);
                // The layout is named layout_whether_save_dialog but its binding class is
                // ChoiceDialogBinding. Renaming either one means updating this case and the
                // matching tag below.
                case R.layout.layout_whether_save_dialog:
                return ChoiceDialogBinding.bind(view, component);
                case R.layout.loading_view:
                return LoadingViewBinding.bind(view, component);
                case R.layout.loading_view1:
                return LoadingView1Binding.bind(view, component);
                case R.layout.main_button:
                return MainButtonBinding.bind(view, component);
                case R.layout.main_button1:
                return MainButton1Binding.bind(view, component);
                case R.layout.merge_item:
                return MergeItemBinding.bind(view, component);
                case R.layout.mine_tab_item:
                return MineTabItemBinding.bind(view, component);
                case R.layout.more_fetrue_dialog:
                return MoreFetrueDialogBinding.bind(view, component);
                case R.layout.net_error_view:
                return com.xinqidian.adcommon.databinding.NetErrorViewBinding.bind(view, component);
                case R.layout.show_file_dialog:
                return ShowFileDialogBinding.bind(view, component);
                case R.layout.sure_dialog:
                return com.xinqidian.adcommon.databinding.SureDialogBinding.bind(view, component);
                case R.layout.video_list_item:
                return VideoListItemBinding.bind(view, component);
                case R.layout.vip_dialog:
                return com.xinqidian.adcommon.databinding.VipDialogBinding.bind(view, component);
                case R.layout.vip_time_remind_dialog:
                return com.xinqidian.adcommon.databinding.VipTimeRemindDialogBinding.bind(view, component);
    }
    // Reached for any layout id with no case above, including layouts that use no data binding.
    // Callers get null rather than an exception, so they must check the result.
    return null;
  }

  /**
   * Array form of the lookup, used when one layout yields several root views. It always returns
   * null, so no layout here can be bound from more than one root.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  /**
   * Maps a root view's tag to its layout id. Each tag has the form "layout/<name>_0", and the
   * trailing _0 marks the root of that layout. A null tag or any tag not listed gives 0, which is
   * not a valid resource id. Callers must treat 0 as "not a bound layout".
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Each case must agree with a case in getDataBinder. A tag that resolves here but has no
    // binder there still ends in null from getDataBinder.
    switch(tag) {
      case "layout/fragment_local_audio_0":
        return R.layout.fragment_local_audio;
      case "layout/layout_whether_save_dialog_0":
        return R.layout.layout_whether_save_dialog;
      case "layout/loading_view1_0":
        return R.layout.loading_view1;
      case "layout/layout_input_name_dialog_0":
        return R.layout.layout_input_name_dialog;
      case "layout/fragment_local_file_0":
        return R.layout.fragment_local_file;
      case "layout/acctivity_audition_0":
        return R.layout.acctivity_audition;
      case "layout/activity_vip_0":
        return R.layout.activity_vip;
      case "layout/mine_tab_item_0":
        return R.layout.mine_tab_item;
      case "layout/activity_setting_0":
        return R.layout.activity_setting;
      case "layout/item_layout_local_audio_search_0":
        return R.layout.item_layout_local_audio_search;
      case "layout/layout_audio_conversion_bottom_sheet_dialog_0":
        return R.layout.layout_audio_conversion_bottom_sheet_dialog;
      case "layout/fragment_base_0":
        return R.layout.fragment_base;
      case "layout/item_all_audio_0":
        return R.layout.item_all_audio;
      case "layout/fragment_home_0":
        return R.layout.fragment_home;
      case "layout/fragment_mine_0":
        return R.layout.fragment_mine;
      case "layout/activity_local_audio_search_0":
        return R.layout.activity_local_audio_search;
      case "layout/item_layout_local_audio_0":
        return R.layout.item_layout_local_audio;
      case "layout/activity_cut_audio_0":
        return R.layout.activity_cut_audio;
      case "layout/vip_dialog_0":
        return R.layout.vip_dialog;
      case "layout/video_list_item_0":
        return R.layout.video_list_item;
      case "layout/net_error_view_0":
        return R.layout.net_error_view;
      case "layout/activity_personal_center_0":
        return R.layout.activity_personal_center;
      case "layout/chose_data_dialog_0":
        return R.layout.chose_data_dialog;
      case "layout/show_file_dialog_0":
        return R.layout.show_file_dialog;
      case "layout/activity_extract_audio_0":
        return R.layout.activity_extract_audio;
      case "layout/activity_login_0":
        return R.layout.activity_login;
      case "layout/home_more_fetrue_dialog_0":
        return R.layout.home_more_fetrue_dialog;
      case "layout/loading_view_0":
        return R.layout.loading_view;
      case "layout/activity_new_video_play_0":
        return R.layout.activity_new_video_play;
      case "layout/activity_base_0":
        return R.layout.activity_base;
      case "layout/activity_feedback_0":
        return R.layout.activity_feedback;
      case "layout/activity_main2_0":
        return R.layout.activity_main2;
      case "layout/layout_audio_ring_bottom_sheet_dialog_0":
        return R.layout.layout_audio_ring_bottom_sheet_dialog;
      case "layout/main_button_0":
        return R.layout.main_button;
      case "layout/acctivity_audition1_0":
        return R.layout.acctivity_audition1;
      case "layout/activity_merge_0":
        return R.layout.activity_merge;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/sure_dialog_0":
        return R.layout.sure_dialog;
      case "layout/comment_dialog_0":
        return R.layout.comment_dialog;
      case "layout/activity_variable_speed_0":
        return R.layout.activity_variable_speed;
      case "layout/activity_vip2_0":
        return R.layout.activity_vip2;
      case "layout/merge_item_0":
        return R.layout.merge_item;
      case "layout/vip_time_remind_dialog_0":
        return R.layout.vip_time_remind_dialog;
      case "layout/activity_local_audio_0":
        return R.layout.activity_local_audio;
      case "layout/fragment_features_0":
        return R.layout.fragment_features;
      case "layout/dialog_privacy_0":
        return R.layout.dialog_privacy;
      case "layout/layout_member_subscription_dialog_0":
        return R.layout.layout_member_subscription_dialog;
      case "layout/activity_stereo_synthesis_0":
        return R.layout.activity_stereo_synthesis;
      case "layout/input_dialog_0":
        return R.layout.input_dialog;
      case "layout/empty_view_0":
        return R.layout.empty_view;
      case "layout/item_layout_local_file_0":
        return R.layout.item_layout_local_file;
      case "layout/main_button1_0":
        return R.layout.main_button1;
      case "layout/more_fetrue_dialog_0":
        return R.layout.more_fetrue_dialog;
      case "layout/activity_new_webview_0":
        return R.layout.activity_new_webview;
    }
    return 0;
  }

  /**
   * Turns a binding variable id back into its name by indexing into sKeys. Ids outside 0 to
   * sKeys.length - 1, negatives included, give null rather than throwing. For example, 8 gives
   * "viewModel" and 9 gives null.
   */
  String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * The order of sKeys is the id order: a name's index is its numeric id. Inserting, removing or
   * reordering an entry shifts every later id, so it must stay in step with the ids the bindings
   * use.
   */
  private static class InnerBrLookup {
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
