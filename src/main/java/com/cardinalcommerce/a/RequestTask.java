/*
 * Runs one HTTPS POST for an HttpsRequest. run opens the connection from the request's URL,
 * headers and timeout, writes the body, and on a 200 reply reads the whole response into a string
 * for onSuccess, while any other status goes to onHttpError. The connection and streams are stored
 * on the request itself, and the cleanup helpers read them from there to disconnect and close
 * them. Each checked failure type has its own helper that first reports it to onError with a
 * matching RequestErrorType and then releases resources; anything else is cleaned up and rethrown
 * unchanged.
 */
package com.cardinalcommerce.a;


import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class RequestTask implements Runnable {

    /**
     * Stepped by odd constants modulo 128 together with lastState; both start in 0..127 and stay
     * there while only these updates change them, and several cleanup steps branch on the parity
     * of the sum.
     */
    public static int currentState;

    public static int lastState = 1;

    /**
     * Shared with run and every helper; its connection, writer and outputStream fields are
     * overwritten by each run.
     */
    public final HttpsRequest request;

    public RequestTask(HttpsRequest request) {
        this.request = request;
    }

    /**
     * Cleanup runs once per path: after the try for the normal paths, or inside the matching catch
     * helper, which is why every catch returns or throws.
     */
    @Override
    public final void run() {
        // Declared outside the try so the catch helpers can close it; it stays null unless a 200
        // response was reached.
        BufferedReader reader = null;
        try {
            // An http: URL opens a plain HttpURLConnection, so the cast fails with
            // ClassCastException, which falls to the Throwable branch and is rethrown after
            // cleanup.
            request.connection = (HttpsURLConnection) new URL(request.url).openConnection();
            request.connection.setRequestMethod("POST");
            request.connection.setRequestProperty("Content-Type", request.headers.get("Content-Type"));
            request.connection.setRequestProperty("Accept", request.headers.get("Accept"));
            // The same value, in milliseconds, bounds both connecting and each read; zero means no
            // limit, and exceeding it raises SocketTimeoutException.
            request.connection.setReadTimeout(request.timeout);
            request.connection.setConnectTimeout(request.timeout);
            // init never sets this key, so a charset header is only sent when a caller adds it to
            // the map.
            if (request.headers.containsKey("charset")) {
                lastState = (currentState + 79) % 128;
                request.connection.setRequestProperty("charset", request.headers.get("charset"));
                lastState = (currentState + 75) % 128;
            }
            // JOSE sends raw bytes; every other format, including the JSON set by init, writes
            // body as text in the platform default charset.
            if (request.payloadFormat == PayloadFormat.JOSE) {
                // Kept on the request so the cleanup code can close it.
                DataOutputStream stream = request.outputStream = new DataOutputStream(request.connection.getOutputStream());
                stream.write(HttpsRequest.buildJosePayload(request));
                request.outputStream.flush();
            } else {
                (request.writer = new OutputStreamWriter(request.connection.getOutputStream())).write(request.body);
                request.writer.flush();
                lastState = (currentState + 45) % 128;
            }
            // Only 200 counts as success; for example a 201 or 204 goes to onHttpError and no body
            // is read.
            if (request.connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                request.onHttpError(request.connection.getResponseCode());
            } else {
                reader = new BufferedReader(new InputStreamReader(request.connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                lastState = (currentState + 85) % 128;
                // readLine drops each line ending and a newline is appended back, so a body of
                // lines a and b separated by CRLF reaches onSuccess as a, newline, b, newline,
                // with a trailing newline even when the body had none.
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        request.onSuccess(response.toString());
                        lastState = (currentState + 5) % 128;
                        break;
                    }
                    currentState = (lastState + 51) % 128;
                    response.append(line);
                    response.append("\n");
                    currentState = (lastState + 35) % 128;
                }
            }
        } catch (ProtocolException e) {
            handleProtocolError(request, e, reader);
            return;
        } catch (MalformedURLException e) {
            handleMalformedUrl(request, e, reader);
            return;
        } catch (SocketTimeoutException e) {
            handleTimeout(request, e, reader);
            return;
        } catch (IOException e) {
            handleIoError(request, e, reader);
            return;
        } catch (Throwable e) {
            // handleFailure never returns normally; the throw only lets the compiler see this
            // branch end.
            throw handleFailure(request, e, reader);
        }
        // Reached after onSuccess or onHttpError returns without throwing; exception paths clean
        // up in their own helpers instead.
        finishRequest(request, reader);
    }

    /**
     * Disconnects, then closes the reader, text writer and binary stream in that order; a failing
     * close is reported to onError as IO_EXCEPTION and the remaining closes still run.
     */
    private static void finishRequest(HttpsRequest request, BufferedReader reader) {
        HttpsURLConnection connection = request.connection;
        if (connection != null) {
            int state = currentState + 19;
            lastState = state % 128;
            if (state % 2 == 0) {
                connection.disconnect();
                throw null;
            }
            connection.disconnect();
        }
        if (reader != null) {
            int state = lastState + 43;
            currentState = state % 128;
            try {
                reader.close();
                if (state % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        OutputStreamWriter writer = request.writer;
        if (writer != null) {
            lastState = (currentState + 91) % 128;
            try {
                writer.close();
                lastState = (currentState + 103) % 128;
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        DataOutputStream stream = request.outputStream;
        if (stream != null) {
            currentState = (lastState + 81) % 128;
            try {
                stream.close();
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
            return;
        }
        currentState = (lastState + 33) % 128;
    }

    /**
     * Reports the error before releasing anything, then frees resources in the same order as
     * finishRequest; if onError itself throws, handleFailure releases them and that new throwable
     * propagates instead of the IOException.
     */
    private static void handleIoError(HttpsRequest request, IOException error, BufferedReader reader) {
        try {
            request.onError(error, RequestErrorType.IO_EXCEPTION);
        } catch (Throwable e) {
            throw handleFailure(request, e, reader);
        }
        HttpsURLConnection connection = request.connection;
        if (connection != null) {
            connection.disconnect();
            currentState = (lastState + 101) % 128;
        }
        if (reader != null) {
            lastState = (currentState + 3) % 128;
            try {
                reader.close();
                lastState = (currentState + 111) % 128;
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        OutputStreamWriter writer = request.writer;
        if (writer != null) {
            int state = currentState + 37;
            lastState = state % 128;
            try {
                writer.close();
                if (state % 2 == 0) {
                    throw null;
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        DataOutputStream stream = request.outputStream;
        if (stream == null) {
            currentState = (lastState + 33) % 128;
            return;
        }
        lastState = (currentState + 27) % 128;
        try {
            stream.close();
        } catch (IOException e) {
            request.onError(e, RequestErrorType.IO_EXCEPTION);
            return;
        }
        lastState = (currentState + 37) % 128;
    }

    /**
     * Same sequence as handleIoError but reports SOCKET_TIMEOUT_EXCEPTION, reached when connecting
     * or reading exceeds the request timeout.
     */
    private static void handleTimeout(HttpsRequest request, SocketTimeoutException error, BufferedReader reader) {
        try {
            request.onError(error, RequestErrorType.SOCKET_TIMEOUT_EXCEPTION);
        } catch (Throwable e) {
            throw handleFailure(request, e, reader);
        }
        HttpsURLConnection connection = request.connection;
        if (connection != null) {
            connection.disconnect();
        }
        if (reader != null) {
            currentState = (lastState + 33) % 128;
            try {
                reader.close();
                lastState = (currentState + 49) % 128;
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        OutputStreamWriter writer = request.writer;
        if (writer != null) {
            lastState = (currentState + 29) % 128;
            try {
                writer.close();
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        DataOutputStream stream = request.outputStream;
        if (stream != null) {
            int state = lastState + 79;
            currentState = state % 128;
            try {
                stream.close();
                if (state % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
            return;
        }
        currentState = (lastState + 33) % 128;
    }

    /**
     * Same sequence with MALFORMED_URL_EXCEPTION; new URL throws it before any connection is
     * opened, so this run has not set request.connection.
     */
    private static void handleMalformedUrl(HttpsRequest request, MalformedURLException error, BufferedReader reader) {
        try {
            request.onError(error, RequestErrorType.MALFORMED_URL_EXCEPTION);
        } catch (Throwable e) {
            throw handleFailure(request, e, reader);
        }
        HttpsURLConnection connection = request.connection;
        if (connection != null) {
            connection.disconnect();
            lastState = (currentState + 121) % 128;
        }
        if (reader != null) {
            int state = currentState + 29;
            lastState = state % 128;
            try {
                reader.close();
                if (state % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        OutputStreamWriter writer = request.writer;
        if (writer != null) {
            lastState = (currentState + 63) % 128;
            try {
                writer.close();
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        DataOutputStream stream = request.outputStream;
        if (stream != null) {
            int state = currentState + 67;
            lastState = state % 128;
            try {
                stream.close();
                if (state % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
            return;
        }
        currentState = (lastState + 33) % 128;
    }

    /**
     * Same sequence with PROTOCOL_EXCEPTION, which setRequestMethod throws when it rejects the
     * method.
     */
    private static void handleProtocolError(HttpsRequest request, ProtocolException error, BufferedReader reader) {
        try {
            request.onError(error, RequestErrorType.PROTOCOL_EXCEPTION);
        } catch (Throwable e) {
            throw handleFailure(request, e, reader);
        }
        HttpsURLConnection connection = request.connection;
        if (connection != null) {
            connection.disconnect();
            currentState = (lastState + 111) % 128;
        }
        if (reader != null) {
            int state = lastState + 37;
            currentState = state % 128;
            try {
                reader.close();
                if (state % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        OutputStreamWriter writer = request.writer;
        if (writer != null) {
            int state = lastState + 17;
            currentState = state % 128;
            try {
                writer.close();
                if (state % 2 != 0) {
                    throw null;
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        DataOutputStream stream = request.outputStream;
        if (stream != null) {
            int state = currentState + 53;
            lastState = state % 128;
            try {
                stream.close();
                if (state % 2 == 0) {
                    throw null;
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
            return;
        }
        currentState = (lastState + 33) % 128;
    }

    // Releases everything and rethrows the original failure.
    private static RuntimeException handleFailure(HttpsRequest request, Throwable error, BufferedReader reader) {
        // The original error is not passed to onError here; only failures while closing reach it.
        HttpsURLConnection connection = request.connection;
        if (connection != null) {
            connection.disconnect();
            lastState = (currentState + 111) % 128;
        }
        if (reader != null) {
            int state = currentState + 37;
            lastState = state % 128;
            try {
                reader.close();
                if (state % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        OutputStreamWriter writer = request.writer;
        if (writer != null) {
            int state = currentState + 3;
            lastState = state % 128;
            try {
                writer.close();
                if (state % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        DataOutputStream stream = request.outputStream;
        if (stream != null) {
            lastState = (currentState + 43) % 128;
            try {
                stream.close();
            } catch (IOException e) {
                request.onError(e, RequestErrorType.IO_EXCEPTION);
            }
        }
        // rethrow never returns, so the returned type only lets callers write throw
        // handleFailure(...).
        throw rethrow(error);
    }

    // Throws any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it cannot fail and the throwable leaves with its
        // own type.
        throw (T) thrown;
    }
}
