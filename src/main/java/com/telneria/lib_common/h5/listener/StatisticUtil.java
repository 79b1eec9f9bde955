/*
 * Fans each statistics event out to every registered IStatistic delegate on one background thread.
 * The constructor decides whether that thread exists; when it gets false the handler stays null
 * and every event method returns without doing anything. Each event method captures its arguments
 * in a Runnable posted to the thread's Looper, so events run one at a time in the order they were
 * posted and the caller never waits on the delegates. The delegate list is shared between the
 * caller's thread, which adds to it, and the background thread, which loops over it.
 */
package com.telneria.lib_common.h5.listener;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatisticUtil implements IStatistic {
    private static final String TAG = "Statistic";
    /**
     * Bound to the Looper of the HandlerThread started in the constructor; nothing in this class
     * ever quits that thread.
     */
    private Handler mThreadHandler;

    public StatisticUtil(boolean action) {
        if (action) {
            // Background priority keeps statistics delivery from competing with the UI thread for
            // CPU time.
            HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);  //优先级线程
            thread.start();
            // getLooper() waits until the started thread has created its Looper, which is why
            // start() must come first.
            mThreadHandler = new Handler(thread.getLooper());
        }
    }

    /**
     * CopyOnWriteArrayList lets addStatistic run on any thread while a posted task iterates: each
     * loop walks a snapshot taken when it starts, so a delegate added before a queued task runs
     * still gets that event, while one added mid-loop does not.
     */
    private List<IStatistic> mStatisList = new CopyOnWriteArrayList<>();

    /**
     * 添加统计实现（友盟等），之后的每个事件都转给它
     */
    public void addStatistic(IStatistic statistic) {
        // Duplicates are not filtered, so adding the same delegate twice makes it receive every
        // event twice; this class has no way to remove a delegate.
        mStatisList.add(statistic);
    }

    @Override
    public void logError(final String error) {
        // Checked on every call because the handler is absent when the constructor was given
        // false; the event is then dropped, not queued for later.
        if (mThreadHandler != null) {
            // post() returns at once; the final arguments are captured by the anonymous Runnable
            // and read later on the background thread.
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        // Exception and Error are caught and ignored per delegate, so one failing
                        // delegate neither stops the rest from receiving the event nor kills the
                        // shared background thread.
                        try {
                            statistic.logError(error);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addCustomEventWidthDraw(final String ranAmount, final String httpCode, final String httpMsg) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventWidthDraw(ranAmount, httpCode, httpMsg);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addCustomEventH5Click(final String h5url, final String h5Title) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventH5Click(h5url, h5Title);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * The boolean is copied into the task when it is posted, so every delegate sees the value from
     * the moment of the call.
     */
    @Override
    public void addCustomEventH5Load(final String mTitle, final boolean isSuccessed) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventH5Load(mTitle, isSuccessed);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addCustomEventH5Download(final String h5url, final boolean isSuccessed) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventH5Download(h5url, isSuccessed);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addCustomEventUserLogin(final String username, final String httpCode, final String httpMsg) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventUserLogin(username, httpCode, httpMsg);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Takes no arguments, yet each call still posts its own task, so delegates receive one event
     * per call.
     */
    @Override
    public void addCustomEventMsgListClick() {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventMsgListClick();
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addCustomEventMsgDetailClick(final String title) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventMsgDetailClick(title);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addCustomEventTokenInvalid(final String httpCode, final String httpMsg) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventTokenInvalid(httpCode, httpMsg);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Both phone numbers and the HTTP result go to every delegate exactly as given; nothing is
     * checked or masked here.
     */
    @Override
    public void addCustomEventPhoneChange(final String oldPhone, final String newPhone, final String httpCode, final String httpMsg) {
        if (mThreadHandler != null) {
            mThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (IStatistic statistic : mStatisList) {
                        try {
                            statistic.addCustomEventPhoneChange(oldPhone, newPhone, httpCode, httpMsg);
                        } catch (Exception e) {
                        } catch (Error e) {
                        }
                    }
                }
            });
        }
    }
}
