/*
 * Holds the fields of a Paytm checkout reply and renders them into an HTML page. The page's form
 * posts the fields to TRANSITION_URL and submits itself on load through its script, so loading the
 * page starts the checkout at once.
 */
package in.evvelio.videochat.model;

import java.util.Locale;

public class PaytmResponse {

    public String INDUSTRY_TYPE_ID;
    public String CALLBACK_URL;
    public String CHECKSUMHASH;
    public String CUST_ID;
    public String MID;
    public String ORDER_ID;
    /**
     * Keeps "INR" unless the reply sets it, and it is never placed in the form.
     */
    public String CURRENCY = "INR";
    public String TXN_AMOUNT;
    public String TRANSITION_URL;
    public String CHANNEL_ID;
    public String WEBSITE;
    public String EMAIL;
    public String MOBILE_NO;

    /**
     * Template with ten %s slots: the form action followed by nine hidden inputs. It is a public
     * field, so any change to it must keep the slot count and order in step with toHtml.
     */
    public String model = "<html>\n" +
            "    <head>\n" +
            "        <title>Merchant Check Out Page</title>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "        <center><h1>Please do not refresh this page...</h1></center>\n" +
            "        <form method=\"post\" action=\"%s\" name=\"f1\">\n" +
            "            <table border=\"1\">\n" +
            "                <tbody>\n" +
            "                    <input type=\"hidden\" name=\"MID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"WEBSITE\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"ORDER_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CUST_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"INDUSTRY_TYPE_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CHANNEL_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"TXN_AMOUNT\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CALLBACK_URL\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CHECKSUMHASH\" value=\"%s\">\n" +
            "                </tbody>\n" +
            "            </table>\n" +
            "        <script type=\"text/javascript\">\n" +
            "            document.f1.submit();\n" +
            "        </script>\n" +
            "        </form>\n" +
            "    </body>\n" +
            "</html>";

    public String toHtml() {
        // Arguments follow the template order exactly: TRANSITION_URL first, then MID through
        // CHECKSUMHASH. String.format writes a null field as the text "null", and EMAIL, MOBILE_NO
        // and CURRENCY are not used.
        return String.format(Locale.ENGLISH, model, TRANSITION_URL, MID, WEBSITE, ORDER_ID, CUST_ID, INDUSTRY_TYPE_ID, CHANNEL_ID, TXN_AMOUNT, CALLBACK_URL, CHECKSUMHASH);
    }
}
