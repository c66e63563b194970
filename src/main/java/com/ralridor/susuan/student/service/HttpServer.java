/*
 * Embedded NanoHTTPD server that answers each request by streaming a file from the Android asset
 * manager. serve strips the leading slash from the URI to get an asset path and maps an empty path
 * to the index page under the FILE_NAME folder. It also collapses double slashes. The content type
 * comes from substring checks on the raw URI, and a failed open becomes a plain-text 404.
 */
package com.ralridor.susuan.student.service;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import fi.iki.elonen.NanoHTTPD;

public class HttpServer extends NanoHTTPD {

    public HttpServer(int port, AssetManager asset_mgr) {
        super(port);
        this.asset_mgr = asset_mgr;
    }

    public static final String
            MIME_PLAINTEXT = "text/plain",
            MIME_HTML = "text/html",
            MIME_JS = "application/javascript",
            MIME_CSS = "text/css",
            MIME_PNG = "image/png",
            MIME_JPG = "image/jpeg",
            MIME_XML = "text/xml",
            MIME_JSON = "application/json",
            MIME_DEFAULT_BINARY = "application/octet-stream";


    AssetManager asset_mgr;

    @Override
    public Response serve(String uri, Method method, Map<String, String> header, Map<String, String> parameters,
                          Map<String, String> files) {
        Response reponse = null;
        InputStream mbuffer = null;
        // For example, "/" becomes "" and then "nugou/index.html", while "/nugou/a.js" becomes
        // "nugou/a.js". Non-root paths get no folder prefix, so the URI must already include it.
        String path = uri.substring(1);
        String namespace = Constants.FILE_NAME +"/";
        if (path.equalsIgnoreCase("")){
            path = namespace + "index.html";
        }
        if (path.contains("//")){
            // Every occurrence is replaced in one pass, so "a//b//c" becomes "a/b/c", but "///"
            // only shrinks to "//".
            path = path.replace("//","/");
        }
        try {
            mbuffer = asset_mgr.open(path);
            // The content length sent is whatever available() reports for the opened asset stream.
            int mfileLen = mbuffer.available();
            // the MIME type is chosen from the requested URI, not the resolved asset path
            if (uri.contains(".js") && !uri.contains(".json")) {
                // A ".json" URI also contains ".js", hence the exclusion, which lets it reach the
                // JSON branch below.
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_JS, mbuffer, mfileLen);
            }else if (uri.contains(".css")){
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_CSS, mbuffer, mfileLen);
            }else if(uri.contains(".png")){
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_PNG, mbuffer, mfileLen);
            }else if (uri.contains(".jpg")){
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_JPG, mbuffer, mfileLen);
            }else if (uri.contains(".xml")){
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_XML, mbuffer, mfileLen);
            }else if (uri.contains(".json")){
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_JSON, mbuffer, mfileLen);
            }else if(uri.contains(".htm")){
                // Matches both ".htm" and ".html"; any URI matching no test gets the binary type.
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_HTML, mbuffer, mfileLen);
            }else {
                reponse = newFixedLengthResponse(Response.Status.OK, MIME_DEFAULT_BINARY, mbuffer, mfileLen);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from opening the asset yields this 404, not only a missing file.
            reponse = newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        return reponse;
    }
}
