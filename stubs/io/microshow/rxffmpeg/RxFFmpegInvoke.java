/*
 * Stand-in for RxFFmpeg's RxFFmpegInvoke: runs an ffmpeg command as a process of the system's
 * ffmpeg (the command's first element "ffmpeg" is the program, found on PATH; stdin is empty).
 * It reads the process's output as it comes: the length is the one the command asks for (-t, or
 * -to less -ss), else the first "Duration:"; each "time=" gives progress in percent and
 * microseconds. Exit code 0 is finish, any other an error carrying the output's last lines.
 * exit() stops every running command, which then reports cancel.
 * runCommandRxJava runs on an io thread and delivers on the main thread; runCommand runs on, and
 * calls back on, the calling thread.
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+:\\d+:\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+:\\d+:\\d+(?:\\.\\d+)?)");
    /** Output lines kept for an error message. */
    private static final int TAIL_LINES = 3;

    private static volatile RxFFmpegInvoke instance;

    private final Set<Run> running = new HashSet<>();

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    /** Runs the command when subscribed; disposing the subscriber stops the process. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(final FlowableEmitter<RxFFmpegProgress> emitter) {
                final Run run = new Run();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        run.kill();
                    }
                });
                execute(command, run, new IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0, null));
                        emitter.onComplete();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, progress, progressTime, null));
                    }

                    @Override
                    public void onCancel() {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0, null));
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(String message) {
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_ERROR, 0, 0, message));
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the command to its end on the calling thread. */
    public void runCommand(String[] command, IFFmpegListener listener) {
        execute(command, new Run(), listener);
    }

    /** Stops every running command; each reports onCancel. */
    public void exit() {
        Set<Run> runs;
        synchronized (running) {
            runs = new HashSet<>(running);
        }
        for (Run run : runs) {
            run.kill();
        }
    }

    private void execute(String[] command, Run run, IFFmpegListener listener) {
        synchronized (running) {
            running.add(run);
        }
        try {
            Process process;
            try {
                process = run.start(new ProcessBuilder(command)
                        .redirectErrorStream(true)
                        .redirectInput(new File("/dev/null")));
            } catch (IOException e) {
                listener.onError(e.getMessage());
                return;
            }
            if (process == null) {
                listener.onCancel();
                return;
            }
            long lengthUs = cutLength(command);
            ArrayDeque<String> tail = new ArrayDeque<>();
            StringBuilder line = new StringBuilder();
            try {
                Reader out = new InputStreamReader(process.getInputStream(), "UTF-8");
                int c;
                while ((c = out.read()) != -1) {
                    // ffmpeg ends its progress lines with '\r', the others with '\n'.
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    String text = line.toString();
                    line.setLength(0);
                    tail.addLast(text);
                    if (tail.size() > TAIL_LINES) {
                        tail.removeFirst();
                    }
                    Matcher matcher;
                    if (lengthUs < 0 && (matcher = DURATION.matcher(text)).find()) {
                        lengthUs = parseTimeUs(matcher.group(1));
                    } else if ((matcher = TIME.matcher(text)).find()) {
                        long timeUs = parseTimeUs(matcher.group(1));
                        int percent = lengthUs > 0 ? (int) Math.min(100, timeUs * 100 / lengthUs) : 0;
                        listener.onProgress(percent, timeUs);
                    }
                }
                if (line.length() > 0) {
                    tail.addLast(line.toString());
                    if (tail.size() > TAIL_LINES) {
                        tail.removeFirst();
                    }
                }
            } catch (IOException e) {
                // The stream closes when the process is stopped; the exit code decides below.
            }
            int exitCode;
            try {
                exitCode = process.waitFor();
            } catch (InterruptedException e) {
                run.kill();
                Thread.currentThread().interrupt();
                listener.onCancel();
                return;
            }
            if (run.isKilled()) {
                listener.onCancel();
            } else if (exitCode == 0) {
                listener.onFinish();
            } else {
                StringBuilder message = new StringBuilder();
                for (String text : tail) {
                    if (message.length() > 0) {
                        message.append('\n');
                    }
                    message.append(text);
                }
                listener.onError(message.toString());
            }
        } finally {
            synchronized (running) {
                running.remove(run);
            }
        }
    }

    /**
     * The output length the command asks for with -t, or with -to (less -ss), in microseconds;
     * -1 if it asks for neither.
     */
    private static long cutLength(String[] command) {
        long start = 0;
        long to = -1;
        long length = -1;
        for (int i = 0; i + 1 < command.length; i++) {
            String option = command[i];
            if ("-ss".equals(option)) {
                start = parseTimeUs(command[i + 1]);
            } else if ("-to".equals(option)) {
                to = parseTimeUs(command[i + 1]);
            } else if ("-t".equals(option)) {
                length = parseTimeUs(command[i + 1]);
            }
        }
        if (length >= 0) {
            return length;
        }
        return to >= 0 ? Math.max(0, to - start) : -1;
    }

    /** "[[HH:]MM:]SS[.frac]" in microseconds; 0 if unreadable. */
    private static long parseTimeUs(String time) {
        double seconds = 0;
        try {
            for (String part : time.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return (long) (seconds * 1000000);
    }

    /** One command's process; killing it before the start keeps it from starting. */
    private static final class Run {
        private Process process;
        private boolean killed;

        synchronized Process start(ProcessBuilder builder) throws IOException {
            if (!killed) {
                process = builder.start();
            }
            return process;
        }

        synchronized void kill() {
            if (process != null && !killed) {
                process.destroy();
            }
            killed = true;
        }

        synchronized boolean isKilled() {
            return killed;
        }
    }
}
