package king.expand.ljwx.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice comment from the microphone into the file at the given path.
 */
public class RecordUtil {
    private final String mFilePath;
    private MediaRecorder mMediaRecorder;

    public RecordUtil(String filePath) {
        mFilePath = filePath;
    }

    public void start() throws IOException {
        new File(mFilePath).getParentFile().mkdirs();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(mFilePath);
        mMediaRecorder.prepare();
        mMediaRecorder.start();
    }

    public void stop() throws IOException {
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before anything was recorded: no usable file
            new File(mFilePath).delete();
        }
        mMediaRecorder.release();
    }
}
