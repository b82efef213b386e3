// Stand-in for the Android host: the README's start command. Starts the stand-in server, then the app under
// Robolectric (its Application as the manifest names it, then the launcher activity), then reads typed actions on
// standard input, one a line, and answers each with what the screen shows (and each intent an outside app opens):
//   push <click action or -> [key=value ...] [body text] | open <link> | tap <id name or text> [n] | type <id name, text or hint> <text> | scroll <id name> [up] | swipe <id name> [right] | pick <file> | scan <QR text> | back | screen | shot <file.png> | wait <ms> | quit
package stubs.host;

import android.content.Intent;
import android.net.Uri;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.server.StandInServer;

public class AppHost {

    public static void main(String[] args) {
        int port = Integer.getInteger("port", 8089);
        StandInServer server = StandInServer.start(port);
        // -Dstandin.settings=SECTION.key=value,...: the operator's changes to the stand-in's settings, before the app starts
        for (String s : System.getProperty("standin.settings", "").split(",")) {
            if (s.indexOf('.') > 0 && s.indexOf('=') > s.indexOf('.')) server.setting(s.substring(0, s.indexOf('.')), s.substring(s.indexOf('.') + 1, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp") // the display of a phone of today (the tests keep Robolectric's 320 x 470 dp)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public static class Session {
        @Test
        public void run() throws Exception {
            Host.serverSetting("com.zalvadex.mobile.android.esb.driver", "127.0.0.1:" + Integer.getInteger("port", 8089));
            Host host = new Host().launch().waitFor(2000);
            System.out.print(host.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            int opened = 0; // the outside intents printed
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                String[] words = line.trim().split(" ", 3);
                try {
                    switch (words[0]) {
                        case "tap": host.tap(line.trim().substring(4)); break;
                        case "type": { // the field's name may have several words (a hint): the fewest that name a field, then the text
                            String rest = line.trim().substring(5);
                            int cut = rest.indexOf(' ');
                            while (cut > 0 && !(host.find(rest.substring(0, cut)) instanceof android.widget.EditText)) cut = rest.indexOf(' ', cut + 1);
                            if (cut < 0) cut = rest.indexOf(' '); // none shown: the first word names it
                            host.type(cut > 0 ? rest.substring(0, cut) : rest, cut > 0 ? rest.substring(cut + 1) : "");
                            break;
                        }
                        case "scroll": host.scroll(line.trim().substring(7).replaceAll(" up$", ""), line.trim().endsWith(" up")); break;
                        case "swipe": host.swipe(words[1], words.length > 2 && words[2].equals("right")); break;
                        case "open": { // a link tapped in another app (a mail): the system opens what handles it
                            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]));
                            link.setComponent(link.resolveActivity(host.app.getPackageManager()));
                            host.start(link, -1);
                            break;
                        }
                        case "push": { // a push message from Google's messaging server, as the OS hands it to the app
                            String[] parts = line.trim().split(" ");
                            List<String> data = new ArrayList<>();
                            StringBuilder body = new StringBuilder();
                            for (int i = 2; i < parts.length; i++) {
                                if (parts[i].contains("=") && body.length() == 0) data.add(parts[i]); else body.append(body.length() == 0 ? "" : " ").append(parts[i]);
                            }
                            host.push(parts[1].equals("-") ? null : parts[1], body.toString(), data.toArray(new String[0]));
                            break;
                        }
                        case "scan": host.scan(line.trim().substring(5)); break; // the camera sees a QR code with that text
                        case "pick": // the outside app the app opened for a result (the image picker) hands back that file
                            host.answer(android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new java.io.File(words[1]))));
                            break;
                        case "back": host.back(); break;
                        case "shot": host.shot(words[1]); break;
                        case "wait": host.waitFor(Long.parseLong(words[1])); break;
                        case "screen": case "": break;
                        default: System.out.println("? push|open|tap|type|scroll|swipe|pick|scan|back|screen|shot|wait|quit"); continue;
                    }
                    host.waitFor(200);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                for (; opened < host.outside.size(); opened++) System.out.println("outside app: " + outside(host.outside.get(opened)));
                System.out.print(host.screen());
            }
        }

        /** The intent an outside app gets (a chooser's choice gets the one it wraps): action, data, type and extras. */
        private static String outside(Intent intent) {
            Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent i = chosen != null ? chosen : intent;
            StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
            if (i.getData() != null) s.append(' ').append(i.getData());
            if (i.getType() != null) s.append(" type=").append(i.getType());
            if (i.getExtras() != null) for (String key : i.getExtras().keySet()) {
                Object value = i.getExtras().get(key);
                s.append(' ').append(key).append('=').append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
            }
            return s.toString();
        }
    }
}
