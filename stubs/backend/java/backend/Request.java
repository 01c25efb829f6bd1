// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// one request as the replacement received it (route path, headers, form or multipart fields, files).
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    /** Route below /trainer-web-service/V3/, e.g. "trainers/login" (leading spaces removed). */
    public final String path;
    public final String method;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    /** Form fields and multipart text parts. */
    public final Map<String, String> fields;
    /** Multipart file parts by part name. */
    public final Map<String, Upload> files;
    public final long receivedAt;

    Request(String method, String path, Map<String, String> headers, Map<String, String> fields, Map<String, Upload> files) {
        this.method = method;
        this.path = path;
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
        this.files = Collections.unmodifiableMap(new LinkedHashMap<>(files));
        this.receivedAt = System.currentTimeMillis();
    }

    public String field(String name) {
        return fields.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    @Override
    public String toString() {
        return method + " " + path + " " + fields + (files.isEmpty() ? "" : " files=" + files.keySet());
    }

    /** A received file part; its bytes are kept by the Store and served at {@link #url}. */
    public static final class Upload {
        public final String part;
        public final String fileName;
        public final String contentType;
        public final int size;
        public final String url;

        Upload(String part, String fileName, String contentType, int size, String url) {
            this.part = part;
            this.fileName = fileName;
            this.contentType = contentType;
            this.size = size;
            this.url = url;
        }

        @Override
        public String toString() {
            return part + ":" + fileName + "(" + size + " bytes)";
        }
    }
}
