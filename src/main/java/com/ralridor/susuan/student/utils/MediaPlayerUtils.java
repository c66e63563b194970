/*
 * Plays the app's sounds: looping background tracks for each screen, a one-shot advance result
 * sound, and short click sounds that lock a view and report back after 300 ms. Background and
 * result sounds share one MediaPlayer, so starting either pauses and releases what was playing.
 * Click sounds use a second MediaPlayer or a SoundPool that is built on first use. Preferences are
 * read on each call, so changing a setting takes effect on the next call.
 */
package com.ralridor.susuan.student.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.ralridor.susuan.student.R;
import com.ralridor.susuan.student.commom.MySpKey;

/**
 * 音乐工具类
 */
public class MediaPlayerUtils {

    /**
     * Shared by every background track and the result sound. Each call pauses the current player
     * and releases it when replacing this reference with a new one.
     */
    static MediaPlayer mediaPlayer = null;
    /**
     * Separate player for click sounds, so a click never interrupts the track held in mediaPlayer.
     */
    static MediaPlayer pointMediaPlayer = null;
    /**
     * Null until initSoundPool first runs; pointMusic unboxes it when playing.
     */
    public static Integer soundID = null;
    /**
     * Built on the first pointMusic call and not released in this class.
     */
    static SoundPool soundPool = null;

    /**
     * Stops the shared player only while it is playing; a paused one is left as it is.
     */
    public static void cleanMusin() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void mainMusic(final Context context) {
        // Pausing before the preference check silences the old track even when background music is
        // off; in that case the paused player is kept, not released.
        if (mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_BACK_IS_OPEN_KEY, true)) {
            if (mediaPlayer!=null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, R.raw.music_main_bg);
            // Loops the track: on completion this method runs again, which releases the finished
            // player and starts a new one.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mainMusic(context);
                }
            });
            mediaPlayer.start();
        }
    }

    /**
     * Same flow as mainMusic, looping the advance track.
     */
    public static void advanceMusic(final Context context) {
        if (mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_BACK_IS_OPEN_KEY, true)) {
            if (mediaPlayer!=null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, R.raw.music_advance_bg);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    advanceMusic(context);
                }
            });
            mediaPlayer.start();
        }
    }

    /**
     * Same flow as mainMusic with the pk track.
     */
    public static void pkMusic(final Context context) {
        if (mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_BACK_IS_OPEN_KEY, true)) {
            if (mediaPlayer!=null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, R.raw.music_pk_bg);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    pkMusic(context);
                }
            });
            mediaPlayer.start();
        }
    }
    /**
     * Same flow as mainMusic with the homework track.
     */
    public static void homeworkMusic(final Context context) {
        if (mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_BACK_IS_OPEN_KEY, true)) {
            if (mediaPlayer!=null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, R.raw.music_homework_bg);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    homeworkMusic(context);
                }
            });
            mediaPlayer.start();
        }
    }

    /**
     * Plays once, with no completion listener, and is gated by the click-sound preference; it
     * still replaces the shared player, so the background track stops and this method does not
     * restart it.
     */
    public static void advanceResultMusic(Context context,boolean isSuccess) {
        if (mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_POINT_IS_OPEN_KEY, true)) {
            if (mediaPlayer!=null)
                mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(context, isSuccess ? R.raw.music_advance_result_success : R.raw.music_advance_result_fail);
            mediaPlayer.start();
        }
    }

    /**
     * The view stays unclickable until the listener runs. If a click sound is already playing,
     * this call pauses it before going on.
     */
    public static void pointMusic1(final View view, final Context context, final OwinResposeListening listening) {
        if (view!=null)
            view.setClickable(false);

        if (pointMediaPlayer!=null && pointMediaPlayer.isPlaying())
            pointMediaPlayer.pause();
        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_POINT_IS_OPEN_KEY, true)) {
            if (pointMediaPlayer!=null)
                pointMediaPlayer.release();
            pointMediaPlayer = MediaPlayer.create(context, R.raw.music_advance_point);
            pointMediaPlayer.start();
            // new Handler() binds to the calling thread's Looper, so callers need one, such as the
            // main thread; after 300 ms the sound is paused whatever its length.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pointMediaPlayer.pause();
                    if (view!=null)
                        view.setClickable(true);
                    listening.onResponse("success");
                }
            },300);
        }else {
            // With click sounds off, the listener runs synchronously within this call.
            if (view!=null)
                view.setClickable(true);
            listening.onResponse("success");
        }
    }

    /**
     * Same as pointMusic1 with the main click sound; the delayed task stops the player instead of
     * pausing it.
     */
    public static void mainPointMusic(final View view,final Context context,final OwinResposeListening listening) {
        if (view!=null)
            view.setClickable(false);

        if (pointMediaPlayer!=null && pointMediaPlayer.isPlaying())
            pointMediaPlayer.pause();

        if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_POINT_IS_OPEN_KEY, true)) {
            if (pointMediaPlayer!=null)
                pointMediaPlayer.release();
            pointMediaPlayer = MediaPlayer.create(context, R.raw.music_main_point);
            pointMediaPlayer.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pointMediaPlayer.stop();
                    if (view!=null)
                        view.setClickable(true);
                    listening.onResponse("success");
                }
            },300);
        }else {
            if (view!=null)
                view.setClickable(true);
            listening.onResponse("success");
        }
    }

    /**
     * On the first call the pool is only built and the sample starts loading, so nothing plays.
     * Unlike pointMusic1, the view stays locked for the full 300 ms even when sound is off.
     */
    public static void pointMusic(final View view,final Context context,final OwinResposeListening listening) {
        if (view!=null)
            view.setClickable(false);

        // When the pool exists and click sounds are on, play uses full volume on both channels,
        // priority 0, no loop and normal rate.
        if (soundPool==null)
            initSoundPool(context);
        else if (SpUtils.getAppPreferences().getBoolean(MySpKey.MUSIC_POINT_IS_OPEN_KEY, true))
            soundPool.play(soundID,1,1,0,0,1);

        // soundPool is non-null here because the branch above builds it synchronously; autoPause
        // pauses all of its active streams.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                soundPool.autoPause();
                if (view!=null)
                    view.setClickable(true);
                listening.onResponse("success");
            }
        },300);
    }

    /**
     * 初始化SoundPool
     */
    public static void initSoundPool(Context context){
        // Repeat calls do nothing, so the sample loads once; before API 21 the deprecated
        // constructor on the system stream is used.
        if(soundPool == null){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){//API>=21
                SoundPool.Builder spbuilder = new SoundPool.Builder();
                spbuilder.setMaxStreams(10);//设置允许同时播放的流的最大值
                soundPool = spbuilder.build();
            }else{
                /**
                 * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
                 * 第二个参数：int streamType：AudioManager中描述音频流的常量
                 * 第三个参数：int srcQuality：采样率转换器的质量。 目前没有效果。 使用0作为默认值。
                 */
                soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM,5);
            }
            //load这个方法是异步操作，所以要等一会再才能播放，否则不会有声音
            //第一个参数：Context 第二个参数：资源文件，如R.raw.test  第三个参数：数字越大，优先级就越高
            soundID = soundPool.load(context, R.raw.music_advance_point, 1);
        }
    }
}
