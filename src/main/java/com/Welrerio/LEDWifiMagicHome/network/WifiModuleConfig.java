/*
 * Configures and queries a Wi-Fi module through text commands. Each public static method builds
 * its own sender and opens it, then sends one or more carriage-return-terminated "AT+" commands
 * and wraps the outcome in a Result. Before those commands, most methods call enterCommandMode, or
 * enterCommandModeTcp for MultiReplySender, which sends "HF-A11ASSISTHREAD" and answers a
 * non-empty reply with "+ok". The two module-info readers skip that step and parse the handshake
 * reply itself. Methods that take a device address end in a finally block that sends "AT+Q\r"
 * twice and closes the sender, logging rather than rethrowing any failure there. setTcpServer
 * writes the same fixed socket string that the getCloudStatus readers compare against.
 */
package com.Welrerio.LEDWifiMagicHome.network;

import android.util.Log;

import com.Welrerio.LEDWifiMagicHome.COMM.Result;
import com.Welrerio.LEDWifiMagicHome.Model.DeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.WifiInfo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Has no fields and only static methods, so each call opens and closes its own sender and nothing
 * carries over between calls.
 */
public final class WifiModuleConfig {
    /**
     * Reads the module's identity without entering command mode: the reply to the handshake string
     * is handed straight to DeviceInfo.parse. Up to three attempts are made on a ModuleSender, and
     * the first non-null parse result becomes the data. After three failures the message
     * "getModuleInfo response empty or time out" is set, and a failed open sets "open udp error!".
     * The finally block only closes the sender and sends no exit commands.
     */
    public static Result<DeviceInfo> getModuleInfo() {
        Result<DeviceInfo> result = new Result<>();
        ModuleSender request = new ModuleSender();
        try {
            if (request.open()) {
                DeviceInfo di = null;
                try {
                    int retryCount = 0;
                    // retryCount grows only on attempts that leave di null, so three failed
                    // attempts end the loop. Example: an empty reply followed by a parsable one
                    // ends after two attempts, with retryCount at 1.
                    while (true) {
                        if (retryCount >= 3) {
                            break;
                        } else {
                            try {
                                String response = request.request("HF-A11ASSISTHREAD");
                                if (response == null || response.equalsIgnoreCase("")) {
                                    // Turning an empty reply into an exception sends it down the
                                    // same recovery path as a timeout or a parse failure.
                                    throw new Exception("Response empty");
                                }
                                di = DeviceInfo.parse(response);
                            } catch (Exception ex) {
                                // After a failed attempt the module is sent "AT+Q\r" through
                                // sendToModules, and the loop pauses 100 ms before the next
                                // handshake. A parse that returns null without throwing also
                                // counts as a failed attempt.
                                request.sendToModules("AT+Q\r");
                                Thread.sleep(100);
                            }
                            if (di == null) {
                                retryCount++;
                            } else {
                                break;
                            }
                        }
                    }
                    // di is non-null only when the loop broke on a parsed reply.
                    if (di != null) {
                        result.setData(di);
                    } else {
                        result.setMessage("getModuleInfo response empty or time out");
                    }
                } catch (Exception ex) {
                    result.setMessage(ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Opens on openPort(0), enters command mode and queries "AT+WSLQ\r". The data is the text
     * after "+ok=", or an empty string when the reply has any other prefix. A request exception
     * sets only the message. Example: a reply "+ok=abc" yields "abc".
     */
    public static Result<String> getSignalQuality(String deviceIp) {
        Result<String> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.openPort(0)) {
                enterCommandMode(request);
                String response = request.request("AT+WSLQ\r");
                String signalQuality = "";
                if (response.startsWith("+ok=")) {
                    // startsWith has already placed the marker at index 0, so this amounts to
                    // substring(4).
                    signalQuality = response.substring(response.indexOf("+ok=") + "+ok=".length());
                }
                result.setData(signalQuality);
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

  /**
   * Points the module at a station network and restarts it, reporting a numeric outcome. The data
   * is 0 when the restart is acknowledged, 1 when the SSID or key reply lacks "+ok", 2 when the
   * mode reply lacks it and 3 when no restart reply has it. Each command gets up to two tries with
   * an 8000 ms timeout. The password is sent as given, without the escaping done in
   * setStationWifiLegacy and setStationWifiWithMode.
   */
  public static Result<Integer> setStationWifi(String deviceIp, String ssid, String authMode, String encryptionMode, String password) {
    Result<Integer> result = new Result<>();
    // errorStep records progress for the catch block. It is 0 until command mode is entered, 1
    // during SSID and key, 2 during the mode change and 3 during the restart.
    int errorStep = 0;
    AddressedSender request = new AddressedSender(deviceIp);
    try {
        if (request.open()) {
            enterCommandMode(request);
            errorStep = 1;

            String response = "";
            int retryCount = 0;
            // A thrown request uses one of two tries, while any returned reply, good or bad, ends
            // the loop. If both tries throw, response stays "" and the startsWith test below
            // fails, giving data 1.
            while (retryCount < 2) {
                Thread.sleep(100);
                try {
                    response = request.request("AT+WSSSID=" + ssid + "\r", 8000);
                } catch (Exception ex) {
                    retryCount++;
                    continue;
                }
                break;
            }
            if (response.startsWith("+ok")) {
                response = "";
                retryCount = 0;
                while (retryCount < 2) {
                    Thread.sleep(100);
                    try {
                        response = request.request("AT+WSKEY=" + authMode + "," + encryptionMode + "," + password + "\r", 8000);
                    } catch (Exception ex) {
                        retryCount++;
                        continue;
                    }
                    break;
                }
                if (response.startsWith("+ok")) {
                    errorStep = 2;
                    response = "";
                    retryCount = 0;
                    while (retryCount < 2) {
                        Thread.sleep(100);
                        try {
                            response = request.request("AT+WMODE=STA\r", 8000);
                        } catch (Exception ex) {
                            retryCount++;
                            continue;
                        }
                        break;
                    }
                    if (response.startsWith("+ok")) {
                        errorStep = 3;
                        // 3 means the restart was never acknowledged
                        int status = 3;
                        // Up to three restart requests are made, 100 ms apart, and the first "+ok"
                        // reply sets status 0 and stops the loop. Exceptions are swallowed, so a
                        // timeout simply uses up a try.
                        for (retryCount = 0; retryCount < 3; retryCount++) {
                            Thread.sleep(100);
                            // Clearing response each round keeps the earlier "+ok" from the mode
                            // command from being read as a restart acknowledgement when the
                            // request throws.
                            response = "";
                            try {
                                response = request.request("AT+Z\r", 8000);
                            } catch (Exception ex) {
                            }
                            if (response.startsWith("+ok")) {
                                status = 0;
                                break;
                            }
                        }
                        result.setData(status);
                    } else {
                        result.setData(2);
                    }
                } else {
                    result.setData(1);
                }
            } else {
                result.setData(1);
            }
        } else {
            result.setMessage("open udp error!");
        }
    } catch (Exception ex) {
        // The error carries the last stage reached. Example: an interrupted sleep during the key
        // retries reports 1.
        result.setError(errorStep, ex.getMessage());
    } finally {
        try {
            exitCommandMode(request);
            request.close();
            Log.d("WifiModule", "existCMDModeTry  OK");
        } catch (Exception ex) {
            Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
        }
    }
    return result;
}

    /**
     * Sets the module's own access point. The SSID is "LEDnet" followed by ssidSuffix, so "A1"
     * gives "LEDnetA1". Security is WPA2PSK/AES with the given password, or OPEN/NONE when
     * encrypted is false. Replies are not inspected: data is true whenever both requests return
     * without throwing, and any exception sets error code 0. No restart command is sent here.
     */
    public static Result<Boolean> setApConfig(String deviceIp, String ssidSuffix, boolean encrypted, String password) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                request.request("AT+WAP=11BGN,LEDnet" + ssidSuffix + ",Auto\r", 5000);
                if (encrypted) {
                    request.request("AT+WAKEY=WPA2PSK,AES," + password + "\r", 5000);
                } else {
                    request.request("AT+WAKEY=OPEN,NONE\r", 5000);
                }
                result.setData(true);
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(0, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Turns SSID hiding on or off and then sends the restart command. Both go through send, which
     * yields no reply to check, so data true only means neither write threw. Exceptions become
     * error code -99.
     */
    public static Result<Boolean> setSsidHidden(String deviceIp, boolean hide) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                if (hide) {
                    request.send("AT+HIDESSID=on\r");
                } else {
                    request.send("AT+HIDESSID=off\r");
                }
                // The restart follows the hide setting at once, with no pause or reply check
                // between them.
                request.send("AT+Z\r");
                result.setData(true);
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Sends "AT+Q\r" twice without reading replies. Callers run it in finally after every command
     * sequence, including when open or the handshake failed, and catch its IOException there.
     */
    private static void exitCommandMode(AddressedSender request) throws IOException {
        for (int i = 0; i < 2; i++)
        {
            request.send("AT+Q\r");
        }
    }
    /**
     * Sets up the command session that every AddressedSender method except resetModule enters
     * before its AT commands. The handshake string is requested up to twice, each time after a 100
     * ms pause. A thrown request uses a try, while any returned reply ends the loop. A null or
     * empty reply, including the case where both tries threw, raises "enterCMDModeTry failed",
     * which the caller's outer catch reports. On success "+ok" is sent back.
     */
    private static void enterCommandMode(AddressedSender request) throws Exception
    {
        String response = "";
        int retryCount = 0;
        while (retryCount < 2) {
            Thread.sleep(100);
            try {
                response = request.request("HF-A11ASSISTHREAD");
            } catch (Exception ex) {
                retryCount++;
                continue;
            }
            break;
        }
        if (response == null || response.equalsIgnoreCase("")){
            throw  new Exception("enterCMDModeTry failed");
        }
        request.send("+ok");
        Log.d("WifiModule", "enterCMDModeTry  OK");

    }

    /**
     * Makes the same two "AT+Q\r" writes as exitCommandMode, for the MultiReplySender used by
     * scanWifiNetworks.
     */
    private static void quitCommandMode(MultiReplySender request) throws IOException
    {
        for (int i = 0; i < 2; i++)
        {
            request.send("AT+Q\r");
        }
    }

    /**
     * Runs the same three-attempt handshake-and-parse loop as getModuleInfo over a HotspotSender.
     * After each failed attempt, sendToHotspot carries the "AT+Q\r". Data and messages match
     * getModuleInfo.
     */
    public static Result<DeviceInfo> getModuleInfoViaChannel()
    {
        Result<DeviceInfo> result = new Result<DeviceInfo>();

        HotspotSender request = new HotspotSender();
        try {
            if (request.open()) {
                DeviceInfo di = null;
                try {
                    int retryCount = 0;
                    while (true) {
                        if (retryCount >= 3) {
                            break;
                        } else {
                            try {
                                String response = request.request("HF-A11ASSISTHREAD");
                                if (response == null || response.equalsIgnoreCase("")) {
                                    throw new Exception("Response empty");
                                }
                                di = DeviceInfo.parse(response);
                            } catch (Exception ex) {
                                request.sendToHotspot("AT+Q\r");
                                Thread.sleep(100);
                            }
                            if (di == null) {
                                retryCount++;
                            } else {
                                break;
                            }
                        }
                    }
                    if (di != null) {
                        result.setData(di);
                    } else {
                        result.setMessage("getModuleInfo response empty or time out");
                    }
                } catch (Exception ex) {
                    result.setMessage(ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
}

    /**
     * Collects station and access-point settings into one ApInfo through five or six queries in a
     * fixed order, over a sender opened with openPort(0). Each reply is parsed on its own, and a
     * field is set only when its reply has the expected form; other fields keep their starting
     * values. Any exception part-way, such as a timeout, abandons the remaining queries and sets
     * only the message, so the partly filled ApInfo is not returned.
     */
    public static Result<ApInfo> getWifiStatus(String deviceIp) {
        Result<ApInfo> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            ApInfo wi = new ApInfo();
            if (request.openPort(0)) {
                enterCommandMode(request);

                String response = request.request("AT+WMODE\r");
                // connected is true only for an exact, case-insensitive "+ok=STA" reply, so it
                // reflects station mode. The link state is queried only in that case.
                if (response.equalsIgnoreCase("+ok=STA")) {
                    wi.connected = true;

                    response = request.request("AT+WSLK\r");
                    // Link status codes: 1 for "Disconnected", 3 for "RF Off", and 2 when "("
                    // appears after the first character. Any other reply leaves status
                    // unchanged.
                    if (response.equalsIgnoreCase("Disconnected"))
                    {
                        wi.status = 1;
                    }
                    else if (response.equalsIgnoreCase("RF Off"))
                    {
                        wi.status = 3;
                    }
                    else if (response.indexOf("(") > 0)
                    {
                        wi.status = 2;
                    }
                } else {
                    wi.connected = false;
                }


                response = request.request("AT+WSSSID\r");
                if (response.startsWith("+ok="))
                {
                    // moduleName takes the station SSID text after "+ok=".
                    wi.moduleName = response.substring(response.indexOf("+ok=") + "+ok=".length());
                }

                response = request.request("AT+WSKEY\r");
                String[] strCfg = null;
                if (response.startsWith("+ok="))
                {
                    response = response.substring(response.indexOf("+ok=") + "+ok=".length());
                    // The key reply is split at commas. Three or more fields give auth type,
                    // security and password, and exactly two give only the first two. Example:
                    // "+ok=WPA2PSK,AES,abc" sets WPA2PSK, AES and abc. A password that contains a
                    // comma splits further, and only its part before the first comma lands in
                    // staPassword.
                    strCfg = response.split(",");
                    if (strCfg.length >= 3)
                    {
                        wi.authType = strCfg[0];
                        wi.staSecurity = strCfg[1];
                        wi.staPassword = strCfg[2];
                    } else if (strCfg.length >= 2) {
                        wi.authType = strCfg[0];
                        wi.staSecurity = strCfg[1];
                    }
                }

                response = request.request("AT+WAP\r");
                if (response.startsWith("+ok="))
                {
                    response = response.substring(response.indexOf("+ok=") + "+ok=".length());
                    strCfg = response.split(",");
                    // Only field 1 of an access-point reply with at least three fields is kept.
                    // Example: "+ok=11BGN,LEDnetA1,Auto", the form setApConfig writes, gives
                    // apSsid "LEDnetA1".
                    if (strCfg.length >= 3)
                    {
                        wi.apSsid = strCfg[1];
                    }
                }
                response = request.request("AT+WAKEY\r");
                if (response.startsWith("+ok="))
                {
                    response = response.substring(response.indexOf("+ok=") + "+ok=".length());
                    // Uses the same field layout as the station key reply, stored in the
                    // access-point security, encryption and password fields.
                    strCfg = response.split(",");
                    if (strCfg.length >= 3)
                    {
                        wi.apSecurity = strCfg[0];
                        wi.apEncryption = strCfg[1];
                        wi.apPassword = strCfg[2];
                    } else if (strCfg.length >= 2) {
                        wi.apSecurity = strCfg[0];
                        wi.apEncryption = strCfg[1];
                    }
                }

                result.setData(wi);

            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Station setup that checks no replies. SSID, escaped key and station mode are each requested
     * with an 8000 ms timeout and 100 ms gaps. Then "AT+Z\r" is sent three times, 800 ms apart,
     * with errors ignored. Data is 0 whenever this sequence completes. An exception from a request
     * sets an error with errorStep 1 for SSID or key, 2 for the mode, or 0 if the handshake
     * failed.
     */
    public static Result<Integer> setStationWifiLegacy(String deviceIp, String ssid, String authMode, String encryptionMode, String password) {
        Result<Integer> result = new Result<>();
        int errorStep = 0;
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                // Each "=" in the password becomes two backslashes followed by 3D, and each ","
                // becomes two backslashes followed by 2C. So "p=1,2" is sent with no raw comma
                // among the comma-separated AT+WSKEY arguments.
                String escapedPassword = password.replace("=", "\\\\3D").replace(",", "\\\\2C");
                errorStep = 1;
                request.request("AT+WSSSID=" + ssid + "\r", 8000);
                Thread.sleep(100);
                request.request("AT+WSKEY=" + authMode + "," + encryptionMode + "," + escapedPassword + "\r", 8000);
                errorStep = 2;
                Thread.sleep(100);
                request.request("AT+WMODE=STA\r", 8000);
                // Each of the three restart sends is followed by an 800 ms wait, and a failed send
                // is ignored so the remaining sends still go out.
                for (int i = 0; i < 3; i++) {
                    try {
                        request.send("AT+Z\r");
                        Thread.sleep(800);
                    } catch (Exception e) {
                    }
                }
                result.setData(0);
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(errorStep, ex.getMessage());
        } finally {
            // Exit and close sit in separate try blocks, so a failed exit still lets close run.
            // Each OK log line is written whether or not its step threw.
            try {
                exitCommandMode(request);
            } catch (Exception error) {
                Log.d("WifiModule", "existCMDModeTry  error:" + error.getMessage());
            }
            Log.d("WifiModule", "existCMDModeTry  OK");

            try {
                request.close();

            } catch (Exception error) {
                Log.d("WifiModule", "request.Close()  error:" + error.getMessage());
            }
            Log.d("WifiModule", "request.Close()  OK");


        }
        return result;
    }
    /**
     * Counterpart of enterCommandMode for MultiReplySender, with the same two tries, 100 ms
     * pauses, empty-reply failure and "+ok" confirmation. It passes false as the request's second
     * argument.
     */
    private static void enterCommandModeTcp(MultiReplySender request) throws Exception
    {
        String response = "";
        int retryCount = 0;
        while (retryCount < 2) {
            Thread.sleep(100);
            try {
                response = request.request("HF-A11ASSISTHREAD", false);
            } catch (Exception ex) {
                retryCount++;
                continue;
            }
            break;
        }
        if (response == null || response.equalsIgnoreCase("")){
            throw  new Exception("enterCMDModeTry failed");
        }
        request.send("+ok");
        Log.d("WifiModule", "enterCMDModeTry  OK");

    }

    /**
     * Runs the same query sequence and parsing as getWifiStatus. The only difference is that it
     * opens the sender with open() instead of openPort(0).
     */
    public static Result<ApInfo> getWifiStatusViaTcp(String deviceIp) {
        Result<ApInfo> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            ApInfo wi = new ApInfo();
            if (request.open()) {
                enterCommandMode(request);

                String response = request.request("AT+WMODE\r");
                if (response.equalsIgnoreCase("+ok=STA")) {
                    wi.connected = true;

                    response = request.request("AT+WSLK\r");
                    if (response.equalsIgnoreCase("Disconnected"))
                    {
                        wi.status = 1;
                    }
                    else if (response.equalsIgnoreCase("RF Off"))
                    {
                        wi.status = 3;
                    }
                    else if (response.indexOf("(") > 0)
                    {
                        wi.status = 2;
                    }
                } else {
                    wi.connected = false;
                }


                response = request.request("AT+WSSSID\r");
                if (response.startsWith("+ok="))
                {
                    wi.moduleName = response.substring(response.indexOf("+ok=") + "+ok=".length());
                }

                response = request.request("AT+WSKEY\r");
                String[] strCfg = null;
                if (response.startsWith("+ok="))
                {
                    response = response.substring(response.indexOf("+ok=") + "+ok=".length());
                    strCfg = response.split(",");
                    if (strCfg.length >= 3)
                    {
                        wi.authType = strCfg[0];
                        wi.staSecurity = strCfg[1];
                        wi.staPassword = strCfg[2];
                    } else if (strCfg.length >= 2) {
                        wi.authType = strCfg[0];
                        wi.staSecurity = strCfg[1];
                    }
                }

                response = request.request("AT+WAP\r");
                if (response.startsWith("+ok="))
                {
                    response = response.substring(response.indexOf("+ok=") + "+ok=".length());
                    strCfg = response.split(",");
                    if (strCfg.length >= 3)
                    {
                        wi.apSsid = strCfg[1];
                    }
                }
                response = request.request("AT+WAKEY\r");
                if (response.startsWith("+ok="))
                {
                    response = response.substring(response.indexOf("+ok=") + "+ok=".length());
                    strCfg = response.split(",");
                    if (strCfg.length >= 3)
                    {
                        wi.apSecurity = strCfg[0];
                        wi.apEncryption = strCfg[1];
                        wi.apPassword = strCfg[2];
                    } else if (strCfg.length >= 2) {
                        wi.apSecurity = strCfg[0];
                        wi.apEncryption = strCfg[1];
                    }
                }

                result.setData(wi);

            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Station setup gated on "AT+MDCH=on": if that reply lacks "+ok", the data is 1 and nothing
     * else is sent. Otherwise the escaped SSID, key and station-mode requests go out without reply
     * checks, the restart is sent once, and data is 0. errorStep moves through 1, 2 and 3 as the
     * stages pass, so an exception reports where it stopped.
     */
    public static Result<Integer> setStationWifiWithMode(String deviceIp, String ssid, String authMode, String encryptionMode, String password) {
        Result<Integer> result = new Result<>();
        int errorStep = 0;
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                errorStep = 1;

                String escapedPassword = password.replace("=", "\\\\3D").replace(",", "\\\\2C");
                String response = request.request("AT+MDCH=on\r", 8000);
                if (response.startsWith("+ok")) {

                    request.request("AT+WSSSID=" + ssid + "\r", 8000);
                    Thread.sleep(100);
                    request.request("AT+WSKEY=" + authMode + "," + encryptionMode + "," + escapedPassword + "\r", 8000);
                    errorStep = 2;
                    Thread.sleep(100);
                    request.request("AT+WMODE=STA\r", 8000);
                    errorStep = 3;
                    // The restart goes through send rather than request, so no acknowledgement is
                    // awaited and errorStep 3 is reached before any reply could fail.
                    request.send("AT+Z\r");

                    result.setData(0);

                } else {

                    result.setData(1);
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(errorStep, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
       }
    /**
     * Reads the cloud socket setting over a sender opened with openPort(0). remoteOpen is true
     * only when the "AT+SOCKB\r" value equals, ignoring case, the fixed string that setTcpServer
     * writes, so after clearTcpServer stores NONE it is false. remoteConnected then comes from
     * "AT+TCPLKB\r" and is true only for the value "on" in any case.
     */
    public static Result<CloudStatus> getCloudStatus(String deviceIp) {
        Result<CloudStatus> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            CloudStatus ca = new CloudStatus();
            if (request.openPort(0)) {
                enterCommandMode(request);

                String response = request.request("AT+SOCKB\r");
                if (response.startsWith("+ok="))
                {
                    ca.socketConfig = response.substring(response.indexOf("+ok=") + "+ok=".length());
                }

                ca.remoteOpen = ca.socketConfig.equalsIgnoreCase("TCP,8805,cloud.example");
                // The link is queried only when enabled; otherwise remoteConnected stays false.
                if (ca.remoteOpen) {
                    response = request.request("AT+TCPLKB\r");
                    if (response.startsWith("+ok="))
                    {
                        ca.remoteConnected = response.substring(response.indexOf("+ok=") + "+ok=".length()).equalsIgnoreCase("on");
                    }
                }

                result.setData(ca);
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Works like getCloudStatus and adds "AT+MACID\r", whose value after "+ok=" goes into name.
     * The MAC query runs whether or not the socket matches.
     */
    public static Result<CloudStatus> getCloudStatusWithMac(String deviceIp) {
        Result<CloudStatus> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            CloudStatus ca = new CloudStatus();
            if (request.openPort(0)) {
                enterCommandMode(request);

                String response = request.request("AT+SOCKB\r");
                if (response.startsWith("+ok="))
                {
                    ca.socketConfig = response.substring(response.indexOf("+ok=") + "+ok=".length());
                }

                ca.remoteOpen = ca.socketConfig.equalsIgnoreCase("TCP,8805,cloud.example");

                response = request.request("AT+MACID\r");
                if (response.startsWith("+ok="))
                {
                    ca.name = response.substring(response.indexOf("+ok=") + "+ok=".length());
                }

                if (ca.remoteOpen) {
                    response = request.request("AT+TCPLKB\r");
                    if (response.startsWith("+ok="))
                    {
                        ca.remoteConnected = response.substring(response.indexOf("+ok=") + "+ok=".length()).equalsIgnoreCase("on");
                    }
                }

                result.setData(ca);
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Reads the link setting that enableCloudConnection turns on and disableCloudConnection turns
     * off. remoteOpen is true when the "AT+TCPB\r" reply begins "+ok=on". Only then is
     * "AT+TCPLKB\r" asked, and the same prefix test sets remoteConnected.
     */
    public static Result<CloudStatus> getTcpStatus(String deviceIp) {
        Result<CloudStatus> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            CloudStatus cma = new CloudStatus();
            if (request.open()) {
                enterCommandMode(request);

                String response = request.request("AT+TCPB\r");
                if (response.startsWith("+ok=on")) {
                    cma.remoteOpen = true;
                }else
                {
                    cma.remoteOpen = false;
                }

                if (cma.remoteOpen)
                {
                    response = request.request("AT+TCPLKB\r");
                    if (response.startsWith("+ok=on")) {
                        cma.remoteConnected = true;
                    } else {
                        cma.remoteConnected = false;
                    }
                }

                result.setData(cma);

            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Works like getTcpStatus and adds an unconditional "AT+MACID\r" query that fills name from
     * the text after "+ok=".
     */
    public static Result<CloudStatus> getTcpStatusWithMac(String deviceIp) {
        Result<CloudStatus> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            CloudStatus cma = new CloudStatus();
            if (request.open()) {
                enterCommandMode(request);

                String response = request.request("AT+TCPB\r");
                if (response.startsWith("+ok=on")) {
                    cma.remoteOpen = true;
                }else
                {
                    cma.remoteOpen = false;
                }

                response = request.request("AT+MACID\r");
                if (response.startsWith("+ok="))
                {
                    cma.name = response.substring(response.indexOf("+ok=") + "+ok=".length());
                }
                if (cma.remoteOpen)
                {
                    response = request.request("AT+TCPLKB\r");
                    if (response.startsWith("+ok=on")) {
                        cma.remoteConnected = true;
                    } else {
                        cma.remoteConnected = false;
                    }
                }

                result.setData(cma);

            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Requests access-point mode; the reply is not checked, so data is true whenever the request
     * returns. No restart is sent here.
     */
    public static Result<Boolean> setApMode(String deviceIp) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                // The inner catch reports a failed mode request, and the outer one covers open and
                // handshake failures; both use code -99.
                try {
                    String response = request.request("AT+WMODE=AP\r");
                    result.setData(true);
                } catch (Exception ex) {
                    result.setError(-99, ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Restarts the module without the checked handshake. It sends the handshake string, waits 100
     * ms, sends "+ok" without reading any reply, waits again, then sends "AT+Z\r" twice, 80 ms
     * apart. Nothing is returned and the catch swallows errors, so a failed open or send is not
     * reported to the caller.
     */
    public static void resetModule(String deviceIp) {
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                request.send("HF-A11ASSISTHREAD");
                Thread.sleep(100);
                request.send("+ok");
                Thread.sleep(100);
                int retryCount = 0;
                while (retryCount < 2) {
                    request.send("AT+Z\r");
                    Thread.sleep(80);
                    retryCount++;
                }
            }
        } catch (Exception ex) {
            // errors are ignored; the connection is still cleaned up below
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
    }

    /**
     * Sends the restart command once through send after the handshake. Data true means only that
     * the write did not throw, and any failure, including a failed handshake, becomes error -99.
     */
    public static Result<Boolean> rebootModule(String deviceIp) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                try {
                    request.send("AT+Z\r");
                    result.setData(true);
                } catch (Exception ex) {
                    result.setError(-99, ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Has the same shape as rebootModule but sends "AT+RELD\r"; success again means only that the
     * write did not throw.
     */
    public static Result<Boolean> restoreDefaults(String deviceIp) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                try {
                    request.send("AT+RELD\r");
                    result.setData(true);
                } catch (Exception ex) {
                    result.setError(-99, ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Writes the fixed socket string with "AT+SOCKB=" and sets data from whether the reply starts
     * with "+ok". It then sends "AT+Z\r" three times, 800 ms apart, whatever that reply was, so
     * the call takes at least 2.4 s after the request. An exception in that sequence is reported
     * as error -99.
     */
    public static Result<Boolean> setTcpServer(String deviceIp) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                try {
                    String server_addr = "TCP,8805,cloud.example";

                    String response = request.request("AT+SOCKB=" + server_addr + "\r", 8000);
                    if (response.startsWith("+ok")) {
                        result.setData(true);
                    } else {
                        result.setData(false);
                    }
                    for (int i = 0; i < 3; i++) {
                        request.send("AT+Z\r");
                        Thread.sleep(800);
                    }
                } catch (Exception ex) {
                    result.setError(-99, ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Works like setTcpServer but stores NONE, after which getCloudStatus no longer matches the
     * fixed string and reports remoteOpen false.
     */
    public static Result<Boolean> clearTcpServer(String deviceIp) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);
        try {
            if (request.open()) {
                enterCommandMode(request);
                try {
                    String  server_addr = "NONE";

                    String response = request.request("AT+SOCKB=" + server_addr + "\r", 8000);
                    if (response.startsWith("+ok")) {
                        result.setData(true);
                    } else {
                        result.setData(false);
                    }
                    for (int i = 0; i < 3; i++) {
                        request.send("AT+Z\r");
                        Thread.sleep(800);
                    }
                } catch (Exception ex) {
                    result.setError(-99, ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Enables the module's TCP link in three steps: port, then address, then "AT+TCPB=on\r". Each
     * step needs a reply starting with "+ok", and the first refusal sets data false and skips the
     * rest. After all three succeed, the module is restarted with up to three requests, and data
     * is true even if none is acknowledged.
     */
    public static Result<Boolean> enableCloudConnection(String ipAddress) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(ipAddress);
        String   server  = "TCP,8805,cloud.example";
        try {
            if (request.open()) {
                enterCommandMode(request);
                try {
                    String address;
                    String port ;
                    {
                        // Splitting the fixed "TCP,8805,..." string at commas gives index 1,
                        // "8805", as the port and index 2 as the address.
                        String[] sem_str =server.split(",");
                        port=sem_str[1];
                        address=sem_str[2];
                    }

                    // Each step runs only after the previous reply starts with "+ok", so a refused
                    // port leaves the address and enable commands unsent.
                    String response = request.request("AT+TCPPTB=" + port +"\r", 8000);
                    if (response.startsWith("+ok")) {
                        response = request.request("AT+TCPADDB=" + address  +"\r", 8000);
                        if (response.startsWith("+ok")) {
                            response = request.request("AT+TCPB=on\r", 8000);
                            if (response.startsWith("+ok")) {
                                // restart the module, retrying until it acknowledges
                                int retryCount = 0;
                                while (true) {
                                    if (retryCount < 3) {
                                        Thread.sleep(100);
                                        try {
                                            response = request.request("AT+Z\r", 8000);
                                        } catch (Exception e) {
                                        }
                                        if (!response.startsWith("+ok")) {
                                            retryCount++;
                                        } else {
                                            result.setData(true);
                                            break;
                                        }
                                    } else {
                                        result.setData(true);
                                        break;
                                    }
                                }
                            } else {
                                result.setData(false);
                            }
                        } else {
                            result.setData(false);
                        }
                    } else {
                        result.setData(false);
                    }
                } catch (Exception ex) {
                    result.setError(-99, ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Sends "AT+TCPB=off\r", and a reply without "+ok" gives false. Otherwise it runs the same
     * three-try restart as enableCloudConnection, and data is true whether or not the restart is
     * acknowledged.
     */
    public static Result<Boolean> disableCloudConnection(String deviceIp) {
        Result<Boolean> result = new Result<>();
        AddressedSender request = new AddressedSender(deviceIp);

        try {
            if (request.open()) {
                enterCommandMode(request);
                try {
                    String response = request.request("AT+TCPB=off\r", 8000);
                    if (response.startsWith("+ok")) {
                        // restart the module, retrying until it acknowledges
                        int retryCount = 0;
                        while (true) {
                            if (retryCount < 3) {
                                Thread.sleep(100);
                                try {
                                    response = request.request("AT+Z\r", 8000);
                                } catch (Exception e) {
                                }
                                if (!response.startsWith("+ok")) {
                                    retryCount++;
                                } else {
                                    result.setData(true);
                                    break;
                                }
                            } else {
                                result.setData(true);
                                break;
                            }
                        }
                    } else {
                        result.setData(false);
                    }
                } catch (Exception ex) {
                    result.setError(-99, ex.getMessage());
                }
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setError(-99, ex.getMessage());
        } finally {
            try {
                exitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Lists nearby networks over a MultiReplySender. After the handshake, "AT+WSCAN\r" is
     * requested once with false, the method sleeps 3000 ms, and then it requests the command again
     * with true and parses that second, multi-line reply. A reply not beginning "+ok=" still
     * yields an empty list as data. A non-numeric signal field throws NumberFormatException, which
     * sets the message and returns no list.
     */
    public static Result<ArrayList<WifiInfo>> scanWifiNetworks(String deviceIp) {
        Result<ArrayList<WifiInfo>> result = new Result<>();
        ArrayList<WifiInfo> wiss = new ArrayList<>();
        MultiReplySender request = new MultiReplySender(deviceIp);
        try {
            if (request.open()) {
                enterCommandModeTcp(request);
                request.request("AT+WSCAN\r", false);
                Thread.sleep(3000);
                String response = request.request("AT+WSCAN\r", true);
                String[] strBuf;
                if (response.startsWith("+ok="))
                {
                    // Lines are split on "\n", and indices 0 and 1 are skipped. A later line needs
                    // at least five comma fields: field 1 is the SSID, field 3 the security text
                    // and field 4 a signal value.
                    strBuf = response.split("\n");
                    for (int i = 0; i < strBuf.length; i++)
                    {
                        String[] retInfo;

                        if (i > 1 && (retInfo = strBuf[i].split(",")).length >= 5)
                        {
                            int rssi = Integer.valueOf(retInfo[4]);
                            // A signal value of zero or below stops parsing altogether, so any
                            // later lines are dropped even if they are well formed.
                            if (rssi > 0) {
                                WifiInfo wi = new WifiInfo();

                                // The raw value is stored and then replaced by one of four
                                // buckets. Example: 60 and exactly 80 both give -65, 81 gives -40,
                                // and 29 gives -90.
                                wi.setRssi(rssi);
                                wi.setSsid(retInfo[1]);
                                // map the signal percentage to an approximate dBm value
                                if (rssi > 80) {
                                    wi.setRssi(-40);
                                } else if (rssi > 50) {
                                    wi.setRssi(-65);
                                } else if (rssi > 29) {
                                    wi.setRssi(-75);
                                } else {
                                    wi.setRssi(-90);
                                }
                                String authEncrInfo = retInfo[3];
                                // WPA2PSK is tested before WPAPSK, so a field naming both reports
                                // WPA2PSK. Without "AES" the encryption defaults to TKIP, so
                                // "WPAPSK/TKIP" gives WPAPSK and TKIP.
                                if (authEncrInfo.indexOf("WPA2PSK") >= 0) {
                                    wi.setAuthMode("WPA2PSK");
                                    if (authEncrInfo.indexOf("AES") >= 0) {
                                        wi.setEncryption("AES");
                                    } else {
                                        wi.setEncryption("TKIP");
                                    }
                                } else if (authEncrInfo.indexOf("WPAPSK") >= 0) {
                                    wi.setAuthMode("WPAPSK");
                                    if (authEncrInfo.indexOf("AES") >= 0) {
                                        wi.setEncryption("AES");
                                    } else {
                                        wi.setEncryption("TKIP");
                                    }
                                } else if (authEncrInfo.indexOf("WEP") >= 0) {
                                    // WEP is reported as OPEN authentication with WEP encryption,
                                    // and any unmatched security text as OPEN with NONE.
                                    wi.setAuthMode("OPEN");
                                    wi.setEncryption("WEP");
                                } else {
                                    wi.setAuthMode("OPEN");
                                    wi.setEncryption("NONE");
                                }
                                wiss.add(wi);
                            } else{
                                break;
                            }
                        }
                    }
                }
                // An unrecognised reply and a scan with no usable lines both return an empty list
                // here.
                result.setData(wiss);
            } else {
                result.setMessage("open udp error!");
            }
        } catch (Exception ex) {
            result.setMessage(ex.getMessage());
        } finally {
            try {
                // quitCommandMode is used because exitCommandMode accepts only an AddressedSender.
                quitCommandMode(request);
                request.close();
                Log.d("WifiModule", "existCMDModeTry  OK");
            } catch (Exception ex) {
                Log.d("WifiModule", "existCMDModeTry  error:" + ex.getMessage());
            }
        }
        return result;
    }
}
