/*
 * Runs HTTP(S) requests described by DataLoader callbacks and reports each outcome through
 * callback methods posted to the requesting activity's UI thread. Execute appends a _MyRunnable to
 * a queue. runNext starts the queue head on a new thread only while no task is running. That
 * thread checks connectivity, posts onApi_PreExecute, then executes a _WebApiTask and waits for it
 * with a timeout. The task builds the request and, on status 200, reads the body and passes its
 * decrypted text to onApi_Complete; every other outcome maps to a DataLoader code. The state field
 * combines a single-task flag with a run flag, and unLock clears the run flag, drops the queue
 * head and starts the next task.
 */
package com.milania.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

/**
 * 網路資料載入的代理者
 * <p>該類別作為 {@link DataLoader} 的內部代理者</p>
 */
class _WebLoader
    implements DataLoader.ILoaderProxy {

    /**
     * Cancels every queued or running task and then calls unLock to clear the run bit; with the
     * queue already empty, unLock removes and starts nothing.
     */
    @Override
    public synchronized void Stop() {
        if(!tasks.isEmpty()) {
            // The queue is copied and cleared before cancelling, so the final unLock sees an empty
            // queue.
            List<_MyRunnable> temp = new ArrayList<>(tasks);

            tasks.clear();
            while(!temp.isEmpty()) {
                _MyRunnable mr = temp.get(0);

                // Cancelling with interruption lets a blocked network read stop; each task that
                // gets cancelled and has no Stop flag then reports CODE_CANCELED from its
                // onCancelled.
                if(mr.task.getStatus() != AsyncTask.Status.FINISHED) {
                    mr.task.cancel(true);
                }
                temp.remove(mr);
            }
        }
        unLock();
    }

    /**
     * 網路工作者
     */
    final class _WebApiTask extends AsyncTask<Void, Void, String> {

        private final DataLoader.ITaskCallBack _CallBack;
        private final String _Url;
        private final Activity _Activity;
        /**
         * Written on the background thread or by _MyRunnable on timeout, and read by onPostExecute
         * and the onCancelled methods.
         */
        private boolean Stop = false;

        public _WebApiTask(Activity activity, DataLoader.ITaskCallBack entity, String url) {
            _CallBack = entity;
            _Url = url;
            _Activity = activity;
        }

        /**
         * 產生HTTP(s)連接的請求
         * @return HttpURLConnection
         * @throws IOException IO 錯誤
         */
        private HttpURLConnection generateRequest() throws IOException {
            String method = _CallBack.getMethod();
            DataLoader.IWheelEncoder encoder = _CallBack.getEncoder();
            // builder collects "key=value&" pairs, encrypted entries first. Example: unencrypted
            // {id: "ab"} gives "id=AB&", which later loses its trailing '&' to become "id=AB".
            StringBuilder builder = new StringBuilder("");
            StringBuilder plainParams = new StringBuilder();
            StringBuilder encryptedParams = new StringBuilder();

            // 加密參數
            Map<String, String> encryptMap = _CallBack.getEncryptParams();
            if (encryptMap != null && !encryptMap.isEmpty()) {
                for (Map.Entry<String, String> entry : encryptMap.entrySet()) {
                    String key = entry.getKey();
                    String plain = entry.getValue();
                    // The encoder is only used when encrypted params exist; its output is
                    // upper-cased before sending.
                    String encrypted = encoder.doEncrypt(plain).toUpperCase();

                    builder.append(key).append("=").append(encrypted).append("&");
                    // 加密前的原值不寫入 log
                    plainParams.append(String.format("%s: %s\n", key, "***"));
                    encryptedParams.append(String.format("%s: %s\n", key, encrypted));
                }
            }

            // 未加密參數
            Map<String, String> urlMap = _CallBack.getUnEncryptParams();
            if (urlMap != null && !urlMap.isEmpty()) {
                for (Map.Entry<String, String> entry : urlMap.entrySet()) {
                    String key = entry.getKey();
                    // Unencrypted values are upper-cased too, so the server receives "AB" for
                    // "ab".
                    String plainOrEncrypted = entry.getValue().toUpperCase();

                    builder.append(key).append("=").append(plainOrEncrypted).append("&");
                    plainParams.append(String.format("%s: %s\n", key, plainOrEncrypted));
                    encryptedParams.append(String.format("%s: %s\n", key, plainOrEncrypted));
                }
            }

            HttpURLConnection httpConn;

            // POST/PUT 請求
            if (method.equals("POST") || method.equals("PUT")) {
                try {
                    // The cast fails for a non-HTTPS URL. That ClassCastException is rethrown as
                    // is so it is reported apart (CODE_CONNECT_NOT_SAFETY), while any other setup
                    // error becomes a bare IOException (CODE_INTERRUPTED).
                    httpConn = (HttpsURLConnection) new URL(_Url).openConnection();
                    // The socket factory comes from KeyPinStore's SSL context, so the TLS
                    // handshake is checked against that store rather than the default trust.
                    KeyPinStore keyPinStore = KeyPinStore.getInstance(_Activity.getBaseContext(), "07_agr_afa.gov.tw.cer");
                    ((HttpsURLConnection) httpConn).setSSLSocketFactory(keyPinStore.getContext().getSocketFactory());
                } catch (ClassCastException e2) {
                    throw new ClassCastException(e2.getMessage());
                } catch (Exception e3) {
                    throw new IOException();
                }

                httpConn.setRequestProperty("Accept", "text/html, application/json");
                httpConn.setRequestMethod(method);
                // Needed before getOutputStream, which would otherwise refuse to open a request
                // body.
                httpConn.setDoOutput(true);

                // Without params no body is written; the request itself is still sent when
                // getResponseCode is called.
                if (builder.length() > 0) {
                    // log 印出
                    Log.d("trace", "\n===== HTTP " + method + " Request =====");
                    Log.d("trace", "URL: " + _Url);
                    Log.d("trace", "--- Original Params ---\n" + plainParams);
                    Log.d("trace", "--- Encrypted Params ---\n" + encryptedParams);
                    Log.d("trace", "=============================\n");

                    OutputStreamWriter rd = new OutputStreamWriter(httpConn.getOutputStream());
                    // Drops the trailing '&' left by the loops.
                    String params = builder.substring(0, builder.length() - 1);
                    rd.write(params);
                    rd.flush();
                    builder.setLength(0);
                }
            } else {
                String requestURL = _Url;
                if (builder.length() > 0) {
                    requestURL = requestURL.indexOf('?') == -1
                            ? requestURL + "?" + builder.substring(0, builder.length() - 1)
                            : requestURL + "&" + builder.substring(0, builder.length() - 1);
                }

                // log 印出 GET 請求
                Log.d("trace", "\n===== HTTP GET Request =====");
                Log.d("trace", "URL: " + requestURL);
                Log.d("trace", "--- Original Params ---\n" + plainParams);
                Log.d("trace", "--- Encrypted Params ---\n" + encryptedParams);
                Log.d("trace", "=============================\n");

                try {
                    // The GET branch uses the same HTTPS-only cast and certificate store as
                    // POST/PUT.
                    httpConn = (HttpsURLConnection) new URL(requestURL).openConnection();
                    KeyPinStore keyPinStore = KeyPinStore.getInstance(_Activity.getBaseContext(), "07_agr_afa.gov.tw.cer");
                    ((HttpsURLConnection) httpConn).setSSLSocketFactory(keyPinStore.getContext().getSocketFactory());
                } catch (ClassCastException e2) {
                    throw new ClassCastException(e2.getMessage());
                } catch (Exception e3) {
                    throw new IOException();
                }
                httpConn.setRequestProperty("Accept", "text/html, application/json");
                httpConn.setRequestMethod(method);
            }
            return httpConn;
        }

        @Override
        protected String doInBackground(Void... values) {
            try {
                HttpURLConnection http = generateRequest();
                // getResponseCode connects and sends the request, so handshake and I/O errors
                // surface here rather than in generateRequest.
                int code = http.getResponseCode();

                Log.d("trace", "*** Http Status Code = " + code);
                if (code == HttpURLConnection.HTTP_OK) {
                    // 可從輸入流中取得執行結果後的字串Json格式
                    return _WebLoader.readStream(http.getInputStream());
                } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // A 401 is reported as CODE_USER_TOKEN_EXPIRED, and Stop keeps the empty result
                    // away from onApi_Complete.
                    Stop = true;
                    _Activity.runOnUiThread(() -> { _CallBack.onApi_Failure(_Activity, "", DataLoader.CODE_USER_TOKEN_EXPIRED); });
                } else {
                    // Any other status is reported as a server error.
                    Stop = true;
                    _Activity.runOnUiThread(() -> { _CallBack.onApi_Failure(_Activity, "", DataLoader.CODE_SERVER_ERROR); });
                }
            }
            catch (MalformedURLException e) {
                // Malformed URL is reported as CODE_PROTOCOL_NOT_FOUND.
                Stop = true;
                _Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _CallBack.onApi_Failure(_Activity, "", DataLoader.CODE_PROTOCOL_NOT_FOUND);
                    }
                });
            } catch(SSLHandshakeException eh) {
                // SSLHandshakeException is an IOException, so this catch must stay above the
                // IOException one, or CODE_CERTIFICATE_ERROR is never reported.
                Stop = true;
                _Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _CallBack.onApi_Failure(_Activity, "", DataLoader.CODE_CERTIFICATE_ERROR);
                    }
                });
            } catch (ClassCastException e2) {
                // A non-HTTPS URL fails the cast in generateRequest and is reported as
                // CODE_CONNECT_NOT_SAFETY.
                Stop = true;
                _Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _CallBack.onApi_Failure(_Activity, "", DataLoader.CODE_CONNECT_NOT_SAFETY);
                    }
                });
            }
            catch(IOException e1) {
                // Also catches the bare IOException that generateRequest throws for any other
                // setup error.
                Stop = true;
                _Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _CallBack.onApi_Failure(_Activity, "", DataLoader.CODE_INTERRUPTED);
                    }
                });
            }
            // Every failure path falls through to an empty string; because Stop is set,
            // onPostExecute ignores it.
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {
            // unLock comes before the Stop check, so the next queued task starts after success and
            // failure alike.
            unLock();
            if(Stop) return;

            try {
                // The trimmed copy is used only for the log.
                String encryptedLog = (result != null) ? result.trim() : "";

                Log.d("trace", "\n===== HTTP RESPONSE =====");
                Log.d("trace", "🔒 Encrypted Result:\n" + encryptedLog);
                Log.d("trace", "=========================\n");
            } catch (Exception e) {
                Log.e("trace", "Response log error: " + e.getMessage());
            }

            // onPostExecute already runs on the UI thread, where runOnUiThread runs the action at
            // once.
            _Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The body is trimmed and decrypted with the same encoder that encrypted the
                    // params.
                    _CallBack.onApi_Complete(_Activity, _CallBack.getEncoder().doDecrypt(result.trim()));
                }
            });
        }

        @Override
        protected void onCancelled() {
            // Skipped when a failure was already reported; otherwise cancellation is reported as
            // CODE_CANCELED.
            if(Stop) return;
            _Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _CallBack.onApi_Cancelled(_Activity, "", DataLoader.CODE_CANCELED);
                }
            });
        }

        @Override
        protected void onCancelled(final String result) {

            if(Stop) return;
            _Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _CallBack.onApi_Cancelled(_Activity, result, DataLoader.CODE_CANCELED);
                }
            });
        }
    }

    /**
     * Pairs one request's task with its activity and callback; Execute creates it, and runNext
     * runs it on its own thread.
     */
    class _MyRunnable
        implements Runnable {
        final _WebApiTask task;
        final Activity activity;
        final DataLoader.ITaskCallBack callBack;

        public _MyRunnable(Activity a, DataLoader.ITaskCallBack cb, String url) {
            activity = a;
            callBack = cb;
            task = new _WebApiTask(a, cb, url);
        }

        @Override
        public void run() {
            // Sets the run bit again; runNext has already set it, and OR-ing is harmless.
            Lock();
            ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null with no network, which takes the CODE_DISCONNECTED
            // branch.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Without an active connection the task is never started and CODE_DISCONNECTED is
            // reported.
            if (networkInfo != null && networkInfo.isConnected()) {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onApi_PreExecute(activity);
                        }
                    });

                    // Blocks this worker thread for up to 30 s. A timeout reports CODE_TIMEOUT and
                    // cancels the task, so its late answer is dropped; an interruption reports
                    // CODE_INTERRUPTED and an execution error CODE_INTERNET_ERROR.
                    task.execute().get(DataLoader.EXECUTE_TIMEOUT_RANGE, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e1) {
                    unLock();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onApi_Failure(activity, "", DataLoader.CODE_INTERRUPTED);
                        }
                    });
                } catch (ExecutionException e2) {
                    unLock();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onApi_Failure(activity, "", DataLoader.CODE_INTERNET_ERROR);
                        }
                    });
                }
                catch (TimeoutException e3) {
                    // Stop is set before cancel so the task's onCancelled stays silent and only
                    // CODE_TIMEOUT is reported.
                    task.Stop = true;
                    task.cancel(false);
                    unLock();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onApi_Failure(activity, "", DataLoader.CODE_TIMEOUT);
                        }
                    });
                }
                catch (CancellationException e){
                    // Raised when the loader's Stop cancelled this task; the task's onCancelled
                    // reports it, so nothing is posted here.
                    unLock();
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onApi_Failure(activity, "", DataLoader.CODE_DISCONNECTED);
                    }
                });
                unLock();
            }
        }
    }

    /**
     * Bit 1 marks single-task mode and bit 2 a running task. Example: single mode while running
     * gives 3, so Locked is true; multi mode while running gives 2, so Execute queues instead of
     * rejecting.
     */
    private int state = 0;

    private static final int STATE_SINGLE = 1;
    private static final int STATE_RUN = 2;          // 進行中的任務

    public _WebLoader(boolean isSingleTask) {
        if(isSingleTask) {
            state = STATE_SINGLE;
        } else state = 0;
    }

    public _WebLoader() {
        this(true);
    }

    @Override
    public synchronized boolean Locked() {
       // True only when both bits are set, so multi-task mode is never locked.
       return (state & (STATE_SINGLE | STATE_RUN)) == (STATE_SINGLE | STATE_RUN);
    }

    private synchronized void Lock() {
        state = state | STATE_RUN;
    }
    private synchronized void unLock() {
        // Subtracting the masked bit clears only the run bit: 3 - 2 = 1, and an idle 1 - 0 = 1
        // stays as it was.
        int s = (state & STATE_RUN); // run
        state = state - s;

        // Removes the head, taken to be the task that just ended, before starting the next.
        if(!tasks.isEmpty()) tasks.remove(0);
        runNext();
    }


    private synchronized void runNext() {
        // Starts at most one task, and only when none is running, so queued tasks run one after
        // another. The run bit is set before the thread starts, so a second Execute meanwhile
        // cannot start the same task again.
        if((state & STATE_RUN) == 0 && !tasks.isEmpty()) {
            Lock();
            // Each queued task gets its own thread, which then blocks on the task's result.
            new Thread(tasks.get(0)).start();
        }
    }

    /**
     * FIFO queue whose head is the running task; it is only touched inside synchronized methods or
     * under their lock.
     */
    private final List<_MyRunnable> tasks = new LinkedList<>();

    /**
     * 使Web 服務方法的進行
     * @param a DataLoader 執行方法的 Activity
     * @param cb {@link DataLoader.ITaskCallBack}
     */
    @Override
    public synchronized void Execute(Activity a, DataLoader.ITaskCallBack cb) {
        // In single-task mode a request made while another runs is rejected with CODE_LOCKED
        // rather than queued.
        if(Locked()) {
            // Called directly on the caller's thread, not posted to the UI thread.
            cb.onApi_Failure(a, "", DataLoader.CODE_LOCKED);
            return;
        }

        // The URL is read from the callback once, when the request is queued.
        tasks.add(new _MyRunnable(a, cb, cb.getUrl()));
        runNext();
    }

    private static String readStream(InputStream is) {
        // Joins lines with no separators, so line breaks in the body are lost. The bytes are
        // decoded with the platform default charset. On a read error the text read so far is
        // returned.
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
