// Stand-in for Qiniu short video's PLShortVideoRecorder (com.qiniu.pili.droid.shortvideo): a section recorder without
// a camera. resume() readies it (onReady); beginSection() starts timing a section and reports its progress every
// 100 ms; endSection() writes the section as a real silent MP4 in the cache dir; concatSections() writes the joined
// MP4, as long as all sections together, to the configured video path. Listeners are called on the main thread.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PLShortVideoRecorder {

    public static final int ERROR_NO_SECTION = -2;
    public static final int ERROR_WRITE_FAILED = -3;

    private static final long TICK_MS = 100;
    private static final long MIN_SECTION_MS = 100;
    private static final PLBuiltinFilter[] FILTERS = {
            new PLBuiltinFilter("none", "filters/none/filter.png"),
            new PLBuiltinFilter("warm", "filters/warm/filter.png"),
            new PLBuiltinFilter("cool", "filters/cool/filter.png"),
            new PLBuiltinFilter("gray", "filters/gray/filter.png"),
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<File> sectionFiles = new ArrayList<>();
    private final List<Long> sectionDurations = new ArrayList<>();
    private PLRecordStateListener stateListener;
    private PLFocusListener focusListener;
    private PLCameraSetting cameraSetting;
    private PLRecordSetting recordSetting;
    private PLFaceBeautySetting faceBeautySetting;
    private double speed = 1.0;
    private String filterName = "none";
    private int exposureCompensation;
    private boolean prepared;
    private boolean resumed;
    private boolean recording;
    private long sectionStart;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long section = videoMs(SystemClock.elapsedRealtime() - sectionStart);
            long total = totalMs() + section;
            if (stateListener != null) {
                stateListener.onSectionRecording(section, total, sectionFiles.size() + 1);
            }
            if (total >= recordSetting.getMaxRecordDuration()) {
                endSection();
                if (stateListener != null) {
                    stateListener.onRecordCompleted();
                }
            } else {
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    /**
     * The preview, microphone and both encode settings are ignored in this stub, while the real
     * recorder draws the camera into the given GLSurfaceView and encodes sound and picture with
     * those settings.
     */
    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
            PLVideoEncodeSetting videoEncode, PLAudioEncodeSetting audioEncode, PLFaceBeautySetting faceBeauty,
            PLRecordSetting record) {
        cameraSetting = camera != null ? camera : new PLCameraSetting();
        recordSetting = record != null ? record : new PLRecordSetting();
        faceBeautySetting = faceBeauty;
        prepared = true;
    }

    public void setRecordSpeed(double speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    /**
     * Only the name is kept here; nothing is applied to a picture, while the real recorder filters
     * the preview and the recording.
     */
    public void setBuiltinFilter(String name) {
        filterName = name == null ? "none" : name;
    }

    public PLBuiltinFilter[] getBuiltinFilterList() {
        return FILTERS.clone();
    }

    /**
     * The setting is only stored; no beauty effect is drawn, unlike the real recorder.
     */
    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
        faceBeautySetting = setting;
    }

    /**
     * The value is only stored; no camera receives it, while the real recorder passes it to the
     * camera.
     */
    public void setExposureCompensation(int value) {
        exposureCompensation = value;
    }

    public boolean switchCamera() {
        if (cameraSetting == null) {
            return false;
        }
        // Only the stored camera id flips; no camera is closed or reopened as in the real
        // recorder.
        cameraSetting.setCameraId(cameraSetting.cameraId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
        return true;
    }

    public void resume() {
        if (!prepared || resumed) {
            return;
        }
        resumed = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (resumed && stateListener != null) {
                    stateListener.onReady();
                }
            }
        });
    }

    public void pause() {
        if (recording) {
            endSection();
        }
        resumed = false;
    }

    public void destroy() {
        pause();
        main.removeCallbacks(tick);
        prepared = false;
    }

    public boolean beginSection() {
        if (!resumed || recording || totalMs() >= recordSetting.getMaxRecordDuration()) {
            return false;
        }
        recording = true;
        sectionStart = SystemClock.elapsedRealtime();
        if (stateListener != null) {
            stateListener.onRecordStarted();
        }
        main.postDelayed(tick, TICK_MS);
        return true;
    }

    public boolean endSection() {
        if (!recording) {
            return false;
        }
        recording = false;
        main.removeCallbacks(tick);
        long real = SystemClock.elapsedRealtime() - sectionStart;
        long video = Math.min(videoMs(real), Math.max(0, recordSetting.getMaxRecordDuration() - totalMs()));
        if (stateListener != null) {
            stateListener.onRecordStopped();
        }
        if (real < MIN_SECTION_MS || video <= 0) {
            if (stateListener != null) {
                stateListener.onDurationTooShort();
            }
            return true;
        }
        File file = new File(cacheDir(), "section_" + System.currentTimeMillis() + "_" + sectionFiles.size() + ".mp4");
        try {
            // Each section file holds only a silent sound track and no picture, unlike the real
            // recorder's camera recordings.
            SilentMp4Writer.write(file, video);
        } catch (IOException e) {
            if (stateListener != null) {
                stateListener.onError(ERROR_WRITE_FAILED);
            }
            return false;
        }
        sectionFiles.add(file);
        sectionDurations.add(video);
        if (stateListener != null) {
            stateListener.onSectionIncreased(real, totalMs(), sectionFiles.size());
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (recording || sectionFiles.isEmpty()) {
            return false;
        }
        int last = sectionFiles.size() - 1;
        sectionFiles.remove(last).delete();
        long removed = sectionDurations.remove(last);
        if (stateListener != null) {
            stateListener.onSectionDecreased(removed, totalMs(), sectionFiles.size());
        }
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        if (listener == null) {
            return;
        }
        if (recording) {
            endSection();
        }
        if (sectionFiles.isEmpty()) {
            listener.onSaveVideoFailed(ERROR_NO_SECTION);
            return;
        }
        String path = recordSetting.getVideoFilepath();
        if (path == null) {
            path = new File(cacheDir(), "record_" + System.currentTimeMillis() + ".mp4").getPath();
        }
        listener.onProgressUpdate(0f);
        try {
            // No section file's content is copied; a new silent file of the summed length stands
            // for the joined video.
            SilentMp4Writer.write(new File(path), totalMs());
        } catch (IOException e) {
            listener.onSaveVideoFailed(ERROR_WRITE_FAILED);
            return;
        }
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(path);
    }

    /** Gives a frame of the preview's size (a plain grey picture: there is no camera) to the listener. */
    public void captureFrame(final PLCaptureFrameListener listener) {
        if (listener == null) {
            return;
        }
        PLVideoFrame frame = null;
        if (resumed) {
            int[] size = cameraSetting.previewSize();
            Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            frame = new PLVideoFrame(bitmap, SystemClock.elapsedRealtime());
        }
        listener.onFrameCaptured(frame);
    }

    private long totalMs() {
        long total = 0;
        for (long d : sectionDurations) {
            total += d;
        }
        return total;
    }

    private long videoMs(long realMs) {
        return (long) (realMs / speed);
    }

    private File cacheDir() {
        String dir = recordSetting.getVideoCacheDir();
        if (dir != null) {
            return new File(dir);
        }
        if (PLShortVideoEnv.getContext() != null) {
            return PLShortVideoEnv.getContext().getCacheDir();
        }
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
