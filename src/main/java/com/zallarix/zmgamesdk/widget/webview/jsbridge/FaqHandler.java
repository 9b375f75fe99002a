/*
 * Handler for zmg_w2cOpenFAQ. It parses the data as a JSON object, reads the string fields
 * "category" and "question", and asks ViewDispatcher to show the page for a FaqJumpEvent built
 * from them. The callback is never answered.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.event.jump.faq.FaqJumpEvent;
import com.zallarix.zmgamesdk.dispatch.ViewDispatcher;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class FaqHandler implements JsHandler {
    /**
     * zmg_w2cOpenFAQ 方法
     */
    @Override
    public void handle(String data, JsCallback listener) {
        // Malformed JSON or a missing field throws JSONException, which is only printed and
        // logged, so no page opens. For example, {"category":"pay"} alone fails when "question" is
        // read.
        try {
            JSONObject object = new JSONObject(data);
            String category = object.getString("category");
            String question = object.getString("question");
            Logger.info("JsInterfaceFAQ category:" + category + " question:" + question);
            FaqJumpEvent event = FaqJumpEvent.create(category, question);
            ViewDispatcher.getInstance().showPage(event);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error("JsInterfaceFAQ registerHandler got error: " + e.getMessage());
        }
    }
}
