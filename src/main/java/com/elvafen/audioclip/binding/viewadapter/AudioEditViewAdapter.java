package com.elvafen.audioclip.binding.viewadapter;

import android.view.View;
import android.widget.TextView;

import com.elvafen.audioclip.util.ViewMarginUtils;
import com.elvafen.audioclip.view.AudioEditView;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * What the merge item layout binds to its timeline (AudioEditView) and to the time labels under
 * the timeline's handles. Times are in ms.
 */
public class AudioEditViewAdapter {

    /** Moves the play cursor to the playing time. */
    public static void onUpdateCursor(AudioEditView audioEditView, float time) {
        audioEditView.setPlayTime((int) time);
    }

    public static void onSetDuration(AudioEditView audioEditView, int duration) {
        audioEditView.setDuration(duration);
    }

    /**
     * A move of a handle or of the cursor goes to onScrollThumb, the end of a drag (where the
     * player follows the cursor) to onScrollCursor.
     */
    public static void onAudioEditViewScrollListener(AudioEditView audioEditView,
                                                     final BindingCommand<AudioEditView.ScrollInfo> onScrollThumb,
                                                     final BindingCommand<AudioEditView.ScrollInfo> onScrollCursor) {
        audioEditView.setOnScrollListener(new AudioEditView.OnScrollListener() {
            @Override
            public void onScroll(AudioEditView.ScrollInfo scrollInfo) {
                if (onScrollThumb != null) {
                    onScrollThumb.execute(scrollInfo);
                }
            }

            @Override
            public void onSeek(AudioEditView.ScrollInfo scrollInfo) {
                if (onScrollCursor != null) {
                    onScrollCursor.execute(scrollInfo);
                }
            }
        });
    }

    /** Centres the start label under the start handle (kept inside the row). */
    public static void onLeftSetMargins(TextView textView, AudioEditView.ScrollInfo scrollInfo) {
        if (scrollInfo == null) {
            return;
        }
        int leftMargin = (int) scrollInfo.getStartX() - textView.getWidth() / 2;
        ViewMarginUtils.setMargins(textView, Math.max(0, leftMargin), 0, 0, 0);
    }

    /** Centres the end label under the end handle (kept inside the row). */
    public static void onRightSetMargins(TextView textView, AudioEditView.ScrollInfo scrollInfo) {
        if (scrollInfo == null) {
            return;
        }
        int rightMargin = (int) (((View) textView.getParent()).getWidth() - scrollInfo.getEndX()) - textView.getWidth() / 2;
        ViewMarginUtils.setMargins(textView, 0, 0, Math.max(0, rightMargin), 0);
    }
}
