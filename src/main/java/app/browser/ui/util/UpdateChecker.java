/*
 * Background task that looks for a newer app version and offers an update dialog. Unless
 * isOpenEachTime is set, it stops when a stored date string equals today's date. It then fetches
 * the text at checkUrl and parses it as XML for the version code, must-update flag, version text
 * and download URL. When the version code differs from the installed one, it shows the dialog on
 * this thread, which serves as a looper thread until the dialog is dismissed.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import app.browser.ui.Base64Strings;
import app.browser.ui.R;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class UpdateChecker implements Runnable {
    final boolean isOpenEachTime;
    final Activity context;
    final String checkUrl;

    UpdateChecker(
                   boolean isOpenEachTime, Activity androidContext, String url) {
        this.isOpenEachTime = isOpenEachTime;
        this.context = androidContext;
        this.checkUrl = url;
    }

    @Override
    public void run() {
        String manualUpdatePreText = Base64Strings.decodeString("x5plxIdix5zEieWPkeeOsOaWsOeJiOacrO+8jOacrOasoeabtOaWsOeahOS4u+imgeWGheWuueS4uu+8mmLHnMSJx5jDucSJ");

        if (!isOpenEachTime) {
            SharedPreferences shared = context.getSharedPreferences(
                    Base64Strings.decodeString("x5TDucSJYsecxIlDaGVja1ZlcnNpb25GbGFnYsecxInHmseUxIs="),
                    Context.MODE_PRIVATE);
            String lastCheckDate = shared.getString(
                    Base64Strings.decodeString("w7xhxItix5zEiWhhc0NoZWNrZWRix5zEiceaw7zEjQ=="), "");
            // The stored value must match today's DateFormat.getDateInstance() output exactly, in
            // the default locale, for the check to be skipped.
            if (lastCheckDate.equals(DateFormat.getDateInstance().format(new Date()))) {
                return;
            }
        }

        String content = VersionCheckDialog.getStringContent(checkUrl);

        String versionCodeHead = Base64Strings.decodeString("ZceaxI1ix5zEiVZlcnNpb25Db2RlYsecxInHlsO5xI8=");

        // A plain text test: content that lacks the version code tag name is dropped before any
        // XML parsing.
        if (!content.contains(versionCodeHead)) {
            return;
        }

        DocumentBuilderFactory domFac = DocumentBuilderFactory.newInstance();
        // 拒绝DOCTYPE声明，防止下载的文档引入外部实体
        try {
            domFac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // A parser that rejects the doctype feature throws here; entity reference expansion is
            // turned off instead.
            domFac.setExpandEntityReferences(false);
        }
        try {
            DocumentBuilder builder = domFac.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(content));
            Document doc = builder.parse(is);
            // Each tag is read from its first match. A missing tag makes item(0) return null, and
            // the resulting exception is caught below, so no dialog appears.
            String latestVersionCode = doc.getElementsByTagName(versionCodeHead).item(0).getTextContent().trim();
            String mustUpdate = doc.getElementsByTagName(Base64Strings.decodeString("x5bHmsSPYsecxIlNdXN0VXBkYXRlYsecxInHmO6fiMSR")).item(0)
                    .getTextContent().toLowerCase().trim();
            String version = doc.getElementsByTagName(Base64Strings.decodeString("ZcWrxJFix5zEiVZlcnNpb25NZW1vYsecxInFq8eYxJM=")).item(0)
                    .getTextContent().trim();
            final String UpdateUrl = doc.getElementsByTagName(Base64Strings.decodeString("x5bDvMSTYsecxIlEb3dubG9hZFVybGLHnMSJxavHmsSV")).item(0)
                    .getTextContent().trim();

            String currentVersionCode = VersionCheckDialog.getAppVersionCode(context) + "";

            // Codes are compared as strings, so any difference, older or newer, shows the dialog;
            // e.g. installed 12 against 13 or 11 both prompt, while 12 against 12 does not.
            if (!currentVersionCode.equals(latestVersionCode)) {
                // Looper.prepare throws if this thread already has a looper, so run must execute
                // on a thread without one.
                Looper.prepare();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                AlertDialog upgradeDialog = builder2.create();
                upgradeDialog.setTitle(Base64Strings.decodeString("ZWLEgWLHnMSJ5paw54mI5pys5qOA5rWLYsecxInHnMO8xIM="));
                upgradeDialog.setMessage(manualUpdatePreText + version);
                upgradeDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ieiaebigeag), new UpdateDownloadListener(this, UpdateUrl));
                upgradeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cjfffbgbede), new CancelUpdateListener(this, mustUpdate));
                // Back presses and outside touches do not cancel the dialog; key events go to
                // BackKeyListener.
                upgradeDialog.setCancelable(false);
                upgradeDialog.setOnKeyListener(new BackKeyListener(this));
                upgradeDialog.setOnDismissListener(dialog -> Looper.myLooper().quitSafely());
                upgradeDialog.show();

                // Blocks here, dispatching the dialog's messages, until the dismiss listener quits
                // the looper; run then returns.
                Looper.loop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
