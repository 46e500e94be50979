package cz.xb1.perseus.system;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUrlConnection {
    /*
     *   Jednoduchý http konektor
     *
     *   V konstruktoru nastavíme url.
     *   Další parametry volitelně nastavíme pomocí set* metod:
     *   - requestMethod - http verb
     *   - AuthorizationType - `Authorization` header
     *   - ContentType - `Content-Type` header
     *   - Accept - `Accept` header
     *
     *   Metoda `sendRequest` přijímá jako parametr objekt typu Map<String,String>, který se použije na hlavičky,
     *   data požadavku a listener pro zpracování odpovědi.
     *   DŮLEŽITÉ! metoda se snaží vždycky vrátit JSONObject, a to i v případě chyby. V takovém případě má vrácený objekt
     *   klíč 'error' a hodnotu s textem chyby. Pro úspěšně zpracovaný request se vrací to co server poslal.
     *
     *   Metoda podporuje několik výchozích authorization typů a content typů.
     *   - AuthorizationType.BEARER
     *   - ContentType.JSON
     *   - ContentType.FORM
     */

    public enum RequestMethod {
        GET,
        POST
    }
    public enum AuthorizationType {
        NONE,
        BEARER
    }
    public enum ContentType {
        JSON,
        FORM
    }
    public enum Accept {
        JSON
    }

    private final String url;
    private RequestMethod requestMethod;
    private AuthorizationType authorizationType;
    private String authToken;
    private ContentType contentType;
    private Accept accept;

    public HttpUrlConnection(String url) {
        this.url = url;
        this.requestMethod = RequestMethod.GET;
        this.authorizationType = AuthorizationType.NONE;
        this.authToken = null;
        this.contentType = ContentType.JSON;
        this.accept = Accept.JSON;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setAuthorizationType(AuthorizationType authorizationType, String authToken) {
        this.authorizationType = authorizationType;
        this.authToken = authToken;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }
    public void setAccept(Accept accept) {
        this.accept = accept;
    }

    public void sendRequest(final Map<String, String> headers, final JSONObject requestData, final HttpResponseListener listener) {
        // Each call starts its own single-thread executor; shutdown after the tasks are queued lets that
        // thread end once the request finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        final FutureTask<JSONObject> futureTask = new FutureTask<>(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                return performRequest(headers, requestData);
            }
        });

        executor.execute(futureTask);

        final Handler handler = new Handler(Looper.getMainLooper());
        // The runnable is posted from the executor thread after the request completes, so
        // futureTask.get() does not block the main thread; the listener is called on the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject loginResponse = futureTask.get();

                    if (listener != null) {
                        listener.onResponse(loginResponse);
                    }
                } catch (Exception e) {
                    // Anything performRequest does not catch arrives here through get(), and the
                    // listener gets it as an error response, like performRequest's own errors.
                    e.printStackTrace();
                    if (listener != null && e instanceof ExecutionException) {
                        JSONObject errorResponse = new JSONObject();
                        try {
                            errorResponse.put("error", String.valueOf(e.getCause()));
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        listener.onResponse(errorResponse);
                    }
                }
            }
        });
            }
        });
        executor.shutdown();
    }

    private JSONObject performRequest(Map<String, String> headers, JSONObject requestData) {
        HttpURLConnection conn = null;
        try {
            URL urlServer = new URL(url);
            conn = (HttpURLConnection) urlServer.openConnection();
            // The enum name is the HTTP verb, so constants must be spelled as valid methods.
            conn.setRequestMethod(requestMethod.name());

            // Přidat hlavičky do požadavku
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Caller headers go in first; the Authorization, Content-Type and Accept
                    // values set below replace caller values of the same name.
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Nastavit Authorization header
            if (authorizationType == AuthorizationType.BEARER && authToken != null) {
                conn.setRequestProperty("Authorization", "Bearer " + authToken);
            }

            // Nastavit Content-Type
            switch (contentType) {
                case JSON:
                    conn.setRequestProperty("Content-Type", "application/json");
                    break;
                case FORM:
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    break;
            }

            // Nastavit Accept
            switch (accept) {
                case JSON:
                    conn.setRequestProperty("Accept", "application/json");
            }

            // Pokud je požadavek typu POST a existují data k odeslání, odeslat data v těle požadavku
            if (requestData != null && requestMethod == RequestMethod.POST) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                byte[] requestDataBytes = requestData.toString().getBytes(StandardCharsets.UTF_8);
                os.write(requestDataBytes);
                os.close();
            }

            SystemFunctions.printComment("HttpUrlConnection > performRequest: Request URL: " + urlServer);
            SystemFunctions.printComment("HttpUrlConnection > performRequest: Request Method: " + requestMethod.name());

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    SystemFunctions.printComment("HttpUrlConnection > performRequest: Request Header: " + entry.getKey() + ": " + entry.getValue());
                }
            }

            if (requestData != null) {
                SystemFunctions.printComment("HttpUrlConnection > performRequest: Request Data: " + requestData);
            }


            int responseCode = conn.getResponseCode();

            InputStream inputStream;
            // Codes of 400 and above are read from the error stream.
            if (responseCode >= 400) {
                // Chyba při komunikaci se serverem
                inputStream = conn.getErrorStream();
            } else {
                // Úspěšná komunikace se serverem
                inputStream = conn.getInputStream();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder responseBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                responseBuilder.append(line);
            }
            reader.close();
            inputStream.close();

            // The whole body must be one JSON object; an empty or non-object body throws
            // JSONException and ends up as an error response.
            JSONObject response = new JSONObject(responseBuilder.toString());
            if (responseCode >= 400) {
                // Přidání chybové zprávy do odpovědi, pokud server vrátí chybový kód
                if (!response.has("error")) {
                    // An 'error' value sent by the server is kept as is.
                    response.put("error", "Server returned error: " + responseCode);
                }
            }
            return response;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            JSONObject errorResponse = new JSONObject();
            try {
                // A null exception message removes the key in Android's JSONObject.put, so the
                // returned object can be empty.
                errorResponse.put("error", e.getMessage());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return errorResponse;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    public interface HttpResponseListener {
        void onResponse(JSONObject response);
    }
}
