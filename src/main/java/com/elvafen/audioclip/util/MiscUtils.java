/*
 * Static helpers for opening an app-store page, lenient integer parsing, date and duration
 * formatting, two dialogs and dp-to-px conversion. showProgressDialog ties into RxFFmpeg: its
 * cancel button calls RxFFmpegInvoke.exit(), and it returns the dialog for the caller to update
 * (max 100) and dismiss. formatElapsed reuses one static StringBuilder, so its calls must not run
 * concurrently.
 */
package com.elvafen.audioclip.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：杂项工具类
 *      包含各种零散的工具方法
 *
 */

public class MiscUtils {

    /**
     * These two 12-entry arrays pair by index; no method in this class reads them.
     */
    public static final String[] ZODIAC_NAMES = new String[]{ "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座" };
    public static final int[] ZODIAC_DAYS = new int[]{ 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };

    /**
     * 打开应用市场
     * @param context 上下文
     * @param applicationId 应用包名
     */
    public static void openMarket(Context context, String applicationId) {
        try {
            String url = "market://details?id=" + applicationId;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "暂无发现应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 安全地将字符串转换为整数
     * @param strNum 数字字符串
     * @return 转换后的整数，转换失败返回0
     */
    public static int parseIntSafe(String strNum) {
        int iNum = 0;
        try {
            // null or non-numeric input such as "12a" gives 0, which can't be told apart from a
            // real "0".
            iNum = Integer.parseInt(strNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return iNum;
    }

    /**
     * 格式化日期时间
     * @param date 时间戳
     * @return 格式化后的日期字符串
     */
    public static String formatDateMillis(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // date must be a millisecond string; unlike DateFormatUtils.formatTimestamp, a bad value
        // throws NumberFormatException to the caller.
        long millis = Long.valueOf(date);
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * 格式化时分
     * @param durationMillis 时长（毫秒）
     * @return 格式化的时间字符串
     */
    public static String formatHourMinuteSecond(Long durationMillis) {
        // Only hours and minutes reach the result. For example, 3723000 ms gives hour 1 and minute
        // 62 % 60 = 2, so "01小时02". A null argument throws on unboxing.
        long hour = (durationMillis / 1000) / 60 / 60;
        long minute = (durationMillis / 1000) / 60;
        long second = (durationMillis / 1000);

        String tms = "";

        String sec;
        String min;

        if (second % 60 < 10) {
            sec = "0" + second % 60;
        } else {
            sec = "" + second % 60;
        }

        if (minute % 60 < 10) {
            min = "0" + minute % 60;
        } else {
            min = "" + minute % 60;
        }

        if (hour % 60 < 10) {
            tms += "0" + hour % 60;
        } else {
            tms += "" + hour % 60;
        }

        tms += "小时";
        tms += min;
        return tms;
    }

    /**
     * 格式化时分秒（中文格式）
     * @param durationMillis 时长（毫秒）
     * @return 格式化的时间字符串
     */
    public static String formatHourMinuteSecondZh(Long durationMillis) {
        // Same arithmetic as formatHourMinuteSecond with seconds appended, so 3723000 ms gives
        // "01小时02分03秒".
        long hour = (durationMillis / 1000) / 60 / 60;
        long minute = (durationMillis / 1000) / 60;
        long second = (durationMillis / 1000);

        String tms = "";

        String sec;
        String min;

        if (second % 60 < 10) {
            sec = "0" + second % 60;
        } else {
            sec = "" + second % 60;
        }

        if (minute % 60 < 10) {
            min = "0" + minute % 60;
        } else {
            min = "" + minute % 60;
        }

        if (hour % 60 < 10) {
            tms += "0" + hour % 60;
        } else {
            tms += "" + hour % 60;
        }

        tms += "小时";
        tms += min;
        tms += "分";
        tms += sec;
        tms += "秒";
        return tms;
    }

    /**
     * The buffer is cleared at the start of each formatElapsed call, and toString hands back an
     * independent String.
     */
    static StringBuilder wastedTime = new StringBuilder();

    /**
     * 格式化耗时时长
     * <P>格式 [时:]分:秒.毫秒</P>
     * @param duration 时长
     * @param isDay 为true时仅在小时数大于0时展示小时，否则总是展示小时
     * @return 返回格式化耗时时间字符串
     */
    public static String formatElapsed(long duration, boolean isDay) {

        wastedTime.delete(0, wastedTime.length());
        String day = "";
        String hour = "";
        String minute = "";
        String second = "";
        String mSecond = "";

        long dayD = 0;
        long hourD = 0;
        long minuteD = 0;
        long secondD = 0;
        // The divisors are in milliseconds while elapsed is duration / 1000. Tracing duration
        // 3723456000: elapsed is 3723456, which splits into 1 h, 2 min, 3 s and 456 and gives
        // "01:02:03.456". The day count is computed but never appended.
        long elapsed = duration / 1000;
        long reminder;

        dayD = elapsed / (60 * 60 * 1000 * 24);
        reminder = elapsed - dayD * (60 * 60 * 1000 * 24);

        hourD = (reminder) / (60 * 60 * 1000);
        reminder = elapsed - dayD * (60 * 60 * 1000 * 24) - hourD * (60 * 60 * 1000);

        minuteD = (reminder) / (60 * 1000);
        reminder = elapsed - dayD * (60 * 60 * 1000 * 24) - hourD * (60 * 60 * 1000) - minuteD * (60 * 1000);

        secondD = reminder / ((1000));
        reminder = elapsed - dayD * (60 * 60 * 1000 * 24) - hourD * (60 * 60 * 1000) - minuteD * (60 * 1000) - secondD * (1000);

        long mSecondD = reminder;

        day = dayD < 10 ? "0" + dayD : "" + dayD;
        hour = hourD < 10 ? "0" + hourD : "" + hourD;
        minute = minuteD < 10 ? "0" + minuteD : "" + minuteD;
        second = secondD < 10 ? "0" + secondD : "" + secondD;

        // These two steps pad to three digits: 5 becomes "05" then "005", 45 becomes "045", and
        // 456 is unchanged.
        mSecond = mSecondD < 10 ? "0" + mSecondD : "" + mSecondD;
        mSecond = mSecondD < 100 ? "0" + mSecond : "" + mSecond;
        // With isDay true, a zero hour is omitted ("02:03.456"); otherwise the hour always appears
        // ("00:02:03.456").
        if(isDay){
            if (hourD > 0) {
                wastedTime.append(hour).append(":");
            }
        } else {
            wastedTime.append(hour).append(":");
        }
        wastedTime.append(minute).append(":")
            .append(second).append(".")
            .append(mSecond);
        return wastedTime.toString();
    }

    public static void showResultDialog(Context context, String result, String time) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        // The close button's listener is empty; the dialog button's own dismissal closes it.
        builder.setMessage(result + "\n\n耗时时间：" + time);
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在转换视频，请稍后...");
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stops the running RxFFmpeg task; pressing the button also dismisses the dialog.
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A blank number format hides the "x/100" counter, and setCancelable(false) keeps back
        // presses and outside touches from closing the dialog.
        progressDialog.setProgressNumberFormat("");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        return progressDialog;
    }

    //根据手机像素密度将DP转换为PX
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, truncated to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
