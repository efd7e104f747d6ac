/*
 * Lists audio files and plays them itself through one MediaPlayer that it creates, reuses and
 * releases. updatePlayState is the one entry that changes playback: it updates the player, records
 * whether playback is on and which row it belongs to, then rebinds every row so the play or pause
 * icon follows. The player's completion listener also clears the playing flag and rebinds. Row
 * taps never touch the player; they only report positions through ItemActionListener.
 */
package com.elvafen.audioclip.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvafen.audioclip.R;
import com.elvafen.audioclip.model.FileModel;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.List;

/**
 * Rows of audio files with their duration and size, which play in the list: updatePlayState plays
 * or pauses the given file and marks its row; (false, -1, "") stops playback and clears the mark.
 * A tap reports onItemClick, a long press onItemPreview, the more button onItemMore.
 */
public class AudioRecycleAdapter22 extends RecyclerView.Adapter<AudioRecycleAdapter22.ViewHolder> {
    private Context context;
    private List<FileModel> list;
    private ItemActionListener itemActionListener;
    /**
     * Created in play and nulled by releasePlayer; every use checks it for null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The file loaded into mediaPlayer, or null.
     */
    private String playingPath;
    /**
     * True only while updatePlayState asked to play and a player exists; the completion listener
     * sets it false, so a finished file's row goes back to the play icon.
     */
    private boolean playing;
    /**
     * Row that carries the play state; -1 matches no row.
     */
    private int playingPosition = -1;

    public AudioRecycleAdapter22(Context context, List<FileModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void updateData(List<FileModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Cases in order: a negative position releases the player whatever playing says; otherwise
     * true plays path and false pauses only if something is playing. Example: (true, 3, a), then
     * (false, 3, a) pauses a, then (true, 3, a) resumes it where it stopped because the path
     * matches.
     */
    public void updatePlayState(boolean playing, int position, String path) {
        if (position < 0) {
            releasePlayer();
        } else if (playing) {
            play(path);
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // If play failed, mediaPlayer is null here, so the row shows the play icon even though
        // playing was requested.
        this.playing = playing && mediaPlayer != null;
        this.playingPosition = position;
        // Every row is rebound, since the previously marked row could be anywhere.
        notifyDataSetChanged();
    }

    private void play(String path) {
        // The same file is already loaded, so a paused player is resumed instead of prepared
        // again; path must not be null, as equals is called on it.
        if (mediaPlayer != null && path.equals(playingPath)) {
            mediaPlayer.start();
            return;
        }
        // A different file: the old player is released first so two never play at once.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // prepare blocks until the file is ready and throws for a path it cannot read, which
            // lands in the catch below.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = false;
                    notifyDataSetChanged();
                }
            });
            mediaPlayer.start();
            // Set only after start returns, so a file that failed is never treated as loaded.
            playingPath = path;
        } catch (Exception e) {
            // Drops the half-set-up player; updatePlayState then finds null and leaves playing
            // false.
            releasePlayer();
            ToastUtil.showToast("播放失败");
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when there was no player, so the next play never matches a stale path.
        playingPath = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_recycle22, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        FileModel model = list.get(position);
        holder.tvName.setText(model.getName());
        holder.tvInfo.setText(model.getTime() + "  " + model.getSize());
        // Only the playingPosition row, and only while playing, shows pause; a paused or finished
        // file keeps its position but shows play.
        holder.ivPlay.setImageResource(playing && position == playingPosition ? R.drawable.pause_icon : R.drawable.play_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemPreview(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemMore(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlay;
        TextView tvName;
        TextView tvInfo;
        TextView tvMore;

        ViewHolder(View itemView) {
            super(itemView);
            ivPlay = itemView.findViewById(R.id.iv_play);
            tvName = itemView.findViewById(R.id.tv_name);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvMore = itemView.findViewById(R.id.tv_more);
        }
    }

    public interface ItemActionListener {
        void onItemPreview(int position);

        void onItemClick(int position);

        void onItemMore(int position);
    }
}
