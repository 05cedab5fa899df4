#!/usr/bin/env python3
# Stand-in for Wi-Fi LED controllers and their Wi-Fi modules, written from the protocol as this app uses it; not the vendor's firmware.
"""Controller stand-in (Python 3 standard library only).

Each --device is one Wi-Fi LED controller (or voice box) with its Wi-Fi module:
  UDP 48899  discovery ("HF-A11ASSISTHREAD" -> "<ip>,<MAC>,<module-id>") and the AT command exchange
             (handshake, silent "+ok", "AT+...\\r" commands, "AT+Q\\r"), as network/WifiModuleConfig uses it.
  TCP 5577   state query, clock and timer queries, and the commands that change the device's state.

Usage: controller_standin.py --device SPEC [--device SPEC ...] [--scan LIST] [--verbose]

SPEC is comma-separated key=value (numbers may be decimal or 0x..):
  ip=10.77.0.2          address the device binds (required)
  mac=ACCF23000002      12 hex digits (default ACCF230000 + last octet in hex)
  module=HF-LPB100-ZJ200  module id in the discovery reply. The app picks the state query from it:
                        HF-LPB100-ZJ002 -> family 1; HF-LPB100-ZJ001/ZJ011, HF-A11-ZJ002 -> family 2;
                        others -> family 3. ZJ-Voice001 makes the device a voice box.
  family=1|2|3          state query the device answers: 1 and 3 answer 81 8A 8B 96 with the 14-byte 0x81
                        state, 2 answers EF 01 77 with the 11-byte 0x66 state (12 for RGBW type 0x14).
                        Default: from module, by the app's rule above.
  type=0x44             device type byte (state [1]); voice box default 0xE0
  version=5             version byte (state [10]; family 2: [9], RGBW [10])
  name=                 device name (voice box lists it as deviceName)
  on=1 rgb=FF8000 ww=0 cw=0 white=0   initial light state (white=1: white colour mode 0x0F)
  Module settings reported by the AT read commands (defaults in brackets):
  wmode=STA [STA]  ssid=StandinLAN  auth=WPA2PSK  enc=AES  key=standin-pass
  apssid=LEDnet<last 6 of MAC>  apauth=OPEN  apenc=NONE  apkey=   hidessid=off
  cloud=on|off [off]    socket B (AT+SOCKB / AT+TCPB) pointed at TCP,8805,cloud.example and enabled
  cloudlink=on|off [on] whether an enabled socket B reports linked (AT+TCPLKB)
  Socket A (AT+NETP, factory TCP,Server,5577,10.10.123.254) is the controller's TCP server: while it is
  anything else, TCP 5577 refuses connections (discovery still answers).
  unprovisioned=1       the module starts with the factory station settings and waits for SmartLink: a
                        UDP 48899 datagram "SMARTLINK,<ssid>,<password>" (values form-encoded, UTF-8,
                        as the app's smartlinklib stand-in sends them) sets wmode=STA, ssid, key
                        (auth/enc WPA2PSK/AES, or OPEN/NONE for an empty password) and is answered with
                        the discovery reply
  Voice box only:
  subs=10.77.0.2;10.77.0.3   devices of this run that it lists as online (default: all non-voice devices)
  voicejson=PATH        JSON file with {"OnlineDev":[...]} (or a list) used as the list instead

--scan "SSID/SECURITY/SIGNAL[/PASSWORD];..."  networks AT+WSCAN reports (SECURITY may contain "/"; the
  first all-digit field is the signal, the rest the password). A module in STA mode is linked (AT+WSLK
  "+ok=<ssid>(<bssid>)", AT+WSLQ "+ok=<signal>%") when its AT+WSSSID is in this list and, if the list gives
  a password, its AT+WSKEY key equals it; else AT+WSLK answers "Disconnected".
  Default: StandinLAN/WPA2PSK/AES/86/standin-pass; StandinGuest/OPEN/NONE/52; StandinOld/WPAPSK/TKIP/35;
  StandinWep/WEP/20.

AT: an address that sent HF-A11ASSISTHREAD and then "+ok" (no reply) is in command mode until AT+Q, AT+Z
or AT+RELD; AT commands from other addresses are ignored. Set commands answer "+ok", reads "+ok=<value>",
unknown ones "+ERR=-1"; AT+WSCAN answers in several datagrams. AT+RELD restores the factory settings:
wmode=AP, no station SSID, station key OPEN,NONE, AP "11BGN,LEDnet<last 6 of MAC>,Auto" open, socket B
NONE/off, SSID shown. Settings live in memory only.

TCP (5577 on the device's address): frames are recognised in all three layouts whatever the device
(family 2 legacy, family 1 checksummed, family 3 = family 1 plus a marker byte 0F/F0 before the checksum;
the app picks the layout from type and version like LedDeviceInfo.setModelInfo). Replies, one write each:
  81 8A 8B 96 -> 14-byte 0x81 state (families 1, 3)   EF 01 77 -> 0x66 state (family 2)
  71 23|24 [m] cs -> power, then the 0x81 state         CC 23|24 33 -> power, no reply
  11 1A 1B [m] cs -> clock, 11 or 12 bytes              12 1A 1B 21 -> 13 .. 31 clock (11 bytes)
  22 2A 2B [m] cs -> timers, 87, or 88 / 94 (types 0x15 0x35 0x25 0x83)   24 2A 2B 42 -> 25 .. 52 (87)
Applied without reply: colour 31/41 (8 or 9 bytes), 56/78 (legacy), modes 61/BB, custom 51/99, timer
lists 21 (87/88/94) / 23 (87), clock 10 14 (11/12 bytes). Anything else is logged and ignored.
Voice box: 03 00 03 -> 03 <len16> JSON{"OnlineDev":[...]} cs; 04 len JSON{Type,Mac,placeName,lightNum} cs
-> 04 01 05 (04 00 04 for an unknown Mac); 07 len JSON{Type,Mac} cs removes the device -> 04 01 05;
02 len "Encry=..&AuthMode=..&SSID=..&PWD=.." cs -> 02 01 03 (stored as station settings); 06 00 06 scan,
no reply: the devices removed with 07 are listed again, as they were, in their places.

Replies only go to peers in 10.77.0.0/24 and 127.0.0.0/8 (--allow to change).
"""

import argparse
import datetime
import ipaddress
import json
import os
import socket
import sys
import threading
import time
import urllib.parse

UDP_PORT = 48899
TCP_PORT = 5577
PROBE = "HF-A11ASSISTHREAD"
CLOUD_SOCK = ("TCP", "8805", "cloud.example")
EXTENDED_TIMER_TYPES = (0x15, 0x35, 0x25, 0x83)   # 94-byte timer list (StatusQueries.queryTimersLegacy)

VERBOSE = False
LOG_LOCK = threading.Lock()


def log(*parts):
    with LOG_LOCK:
        print(time.strftime("%H:%M:%S"), *parts, file=sys.stderr, flush=True)


def vlog(*parts):
    if VERBOSE:
        log(*parts)


def hexs(b):
    return " ".join("%02X" % x for x in b)


def cs(data):
    """Checksum of families 1 and 3 (and of voice box frames): sum of the bytes, low 8 bits."""
    return sum(data) & 0xFF


def num(v):
    return int(str(v), 0)


def family_of_module(module):
    """DeviceHelper.getModelType: which state query the app sends."""
    m = module.upper()
    if m == "HF-LPB100-ZJ002":
        return 1
    if m in ("HF-LPB100-ZJ001", "HF-LPB100-ZJ011", "HF-A11-ZJ002", ""):
        return 2
    return 3


def channel_count(t, v):
    """LedDeviceInfo.setModelInfo: which frame family the app uses for clock, timers and commands
    (2 = legacy, 1 = checksummed, 3 = checksummed with a marker byte)."""
    if t == 20 and v <= 3:
        return 2
    if t == 19 and v <= 2:
        return 2
    if t in (1, 2, 3):
        return 2
    if t in (4, 128, 129) and v <= 1:
        return 1
    return 3


def on_off(v):
    return str(v).lower() in ("1", "on", "true", "yes")


# ----------------------------------------------------------------------------------------------
# Networks seen by AT+WSCAN

DEFAULT_SCAN = ("StandinLAN/WPA2PSK/AES/86/standin-pass;StandinGuest/OPEN/NONE/52;"
                "StandinOld/WPAPSK/TKIP/35;StandinWep/WEP/20")


def parse_scan(text):
    """"SSID/SEC.../SIGNAL[/PASSWORD];..." -> list of dicts. The signal is the first all-digit field
    after the SSID; fields before it are the security text (joined with "/"), after it the password."""
    nets = []
    for i, item in enumerate(x for x in text.split(";") if x.strip()):
        parts = item.split("/")
        ssid = parts[0]
        k = next(j for j in range(1, len(parts)) if parts[j].isdigit())
        sec = "/".join(parts[1:k]) or "OPEN/NONE"
        nets.append({"ssid": ssid, "sec": sec, "signal": int(parts[k]),
                     "password": "/".join(parts[k + 1:]) if len(parts) > k + 1 else None,
                     "bssid": "02:77:00:00:00:%02X" % (i + 1), "ch": 1 + (i * 5) % 11})
    return nets


# ----------------------------------------------------------------------------------------------
# One device

class Device:
    def __init__(self, spec, scan):
        kv = {}
        for part in spec.split(","):
            if not part.strip():
                continue
            k, _, v = part.partition("=")
            kv[k.strip().lower()] = v.strip()
        if "ip" not in kv:
            raise ValueError("device without ip=: " + spec)
        self.ip = kv["ip"]
        last = int(self.ip.split(".")[-1])
        self.mac = kv.get("mac", "ACCF230000%02X" % last).replace(":", "").upper()
        fam = kv.get("family")
        default_module = {"1": "HF-LPB100-ZJ002", "2": "HF-LPB100-ZJ001"}.get(fam, "HF-LPB100-ZJ200")
        self.module = kv.get("module", default_module)
        self.voice = self.module.upper().startswith("ZJ-VOICE001")
        self.family = int(fam) if fam else family_of_module(self.module)
        if self.family != family_of_module(self.module):
            log("warning: %s family %d, but the app sends the family-%d state query to module %s"
                % (self.ip, self.family, family_of_module(self.module), self.module))
        self.type = num(kv.get("type", "0xE0" if self.voice else "0x44")) & 0xFF
        self.version = num(kv.get("version", "1" if self.voice else "5")) & 0xFF
        self.proto = channel_count(self.type, self.version)
        self.name = kv.get("name", "")
        self.scan = scan
        self.lock = threading.RLock()
        # light state
        self.on = on_off(kv.get("on", "1"))
        rgb = kv.get("rgb", "FF8000")
        self.r, self.g, self.b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
        self.ww = num(kv.get("ww", "0")) & 0xFF
        self.cw = num(kv.get("cw", "0")) & 0xFF
        self.white = on_off(kv.get("white", "0"))
        self.mode = 0x61 if self.family != 2 else 0x41   # static colour/white
        self.run = 0x21
        self.speed = 0x10
        self.custom = None
        # six timer slots: enable, YY MM DD hh mm ss, weekmask, mode, R G B WW, CW, power
        self.timers = [[0x0F] + [0] * 14 for _ in range(6)]
        self.clock_offset = 0.0
        # module settings
        self.factory = {
            "wmode": "AP", "ssid": "", "auth": "OPEN", "enc": "NONE", "key": "",
            "apmode": "11BGN", "apssid": "LEDnet" + self.mac[-6:], "apch": "Auto",
            "apauth": "OPEN", "apenc": "NONE", "apkey": "", "hidessid": "off",
            "sockproto": "NONE", "sockport": "8899", "sockhost": "", "tcpb": "off", "mdch": "off",
            "netp": "TCP,Server,%d,10.10.123.254" % TCP_PORT,
        }
        self.at = dict(self.factory)
        self.unprovisioned = on_off(kv.get("unprovisioned", "0"))
        if not self.unprovisioned:
            self.at.update({"wmode": "STA", "ssid": "StandinLAN", "auth": "WPA2PSK", "enc": "AES",
                            "key": "standin-pass"})
        for k in ("wmode", "ssid", "auth", "enc", "key", "apssid", "apauth", "apenc", "apkey",
                  "hidessid"):
            if k in kv:
                self.at[k] = kv[k].upper() if k == "wmode" else kv[k]
        if on_off(kv.get("cloud", "off")):
            self.at.update({"sockproto": CLOUD_SOCK[0], "sockport": CLOUD_SOCK[1],
                            "sockhost": CLOUD_SOCK[2], "tcpb": "on"})
        self.cloudlink = on_off(kv.get("cloudlink", "on"))
        self.peers = {}            # (ip, port) -> "pending" | "cmd"
        # voice box
        self.subs = [s for s in kv.get("subs", "").split(";") if s]
        self.voicejson = kv.get("voicejson")
        self.voice_entries = None  # built once all devices are known
        self.voice_found = []      # every entry listed so far, in order (a scan finds them again)
        self.router = None

    def describe(self):
        return ("%s mac=%s module=%s type=0x%02X version=%d family=%d frames=%d%s"
                % (self.ip, self.mac, self.module, self.type, self.version, self.family, self.proto,
                   " voicebox" if self.voice else ""))

    # ----- discovery / AT (UDP) -----
    def discovery_reply(self):
        return "%s,%s,%s" % (self.ip, self.mac, self.module)

    def linked_net(self):
        if self.at["wmode"] != "STA" or not self.at["ssid"]:
            return None
        for n in self.scan:
            if n["ssid"] == self.at["ssid"]:
                key = self.at["key"].replace("\\\\3D", "=").replace("\\\\2C", ",")
                key = key.replace("\\3D", "=").replace("\\2C", ",")
                if n["password"] is None or n["password"] == key:
                    return n
        return None

    def sock_b(self):
        a = self.at
        if a["sockproto"] == "NONE":
            return "NONE"
        return "%s,%s,%s" % (a["sockproto"], a["sockport"], a["sockhost"])

    def scan_datagrams(self):
        lines = ["+ok=", "Ch,SSID,BSSID,Security,Indicator"]
        for n in self.scan:
            lines.append("%d,%s,%s,%s,%d" % (n["ch"], n["ssid"], n["bssid"], n["sec"], n["signal"]))
        # several datagrams: the two header lines, then two networks per datagram
        grams = ["\n".join(lines[:2]) + "\n"]
        for i in range(2, len(lines), 2):
            grams.append("\n".join(lines[i:i + 2]) + "\n")
        return grams

    def at_command(self, line, peer):
        """Returns (replies, delay): datagrams to send back for one AT command."""
        body = line[3:]
        name, eq, value = body.partition("=")
        name = name.strip().upper()
        a = self.at
        ok = ["+ok"]
        if name == "Q":
            self.peers.pop(peer, None)
            return ok
        if name == "Z":
            self.peers.clear()
            log("%s module restart (AT+Z)" % self.ip)
            return ok
        if name == "RELD":
            self.at = dict(self.factory)
            self.peers.clear()
            log("%s module factory reset (AT+RELD)" % self.ip)
            return ok
        if name == "WSCAN":
            return self.scan_datagrams()
        if name == "MACID" and not eq:
            return ["+ok=" + self.mac]
        if name == "WSLQ" and not eq:
            n = self.linked_net()
            return ["+ok=%d%%" % n["signal"] if n else "+ok=Disconnected"]
        if name == "WSLK" and not eq:
            n = self.linked_net()
            return ["+ok=%s(%s)" % (n["ssid"], n["bssid"]) if n else "Disconnected"]
        if name == "WMODE":
            if eq:
                v = value.strip().upper()
                if v not in ("STA", "AP"):
                    return ["+ERR=-4"]
                a["wmode"] = v
                return ok
            return ["+ok=" + a["wmode"]]
        if name == "WSSSID":
            if eq:
                a["ssid"] = value
                return ok
            return ["+ok=" + a["ssid"]]
        if name in ("WSKEY", "WAKEY"):
            p = "" if name == "WSKEY" else "ap"
            if eq:
                f = value.split(",", 2)
                if len(f) < 2:
                    return ["+ERR=-4"]
                a[p + "auth"], a[p + "enc"] = f[0], f[1]
                a[p + "key"] = f[2] if len(f) > 2 else ""
                return ok
            parts = [a[p + "auth"], a[p + "enc"]] + ([a[p + "key"]] if a[p + "key"] else [])
            return ["+ok=" + ",".join(parts)]
        if name == "WAP":
            if eq:
                f = value.split(",")
                if len(f) < 3:
                    return ["+ERR=-4"]
                a["apmode"], a["apssid"], a["apch"] = f[0], f[1], ",".join(f[2:])
                return ok
            return ["+ok=%s,%s,%s" % (a["apmode"], a["apssid"], a["apch"])]
        if name in ("HIDESSID", "MDCH", "TCPB"):
            k = name.lower()
            if eq:
                v = value.strip().lower()
                if v not in ("on", "off"):
                    return ["+ERR=-4"]
                a[k] = v
                if k == "tcpb" and v == "on" and a["sockproto"] == "NONE":
                    a["sockproto"] = "TCP"
                return ok
            return ["+ok=" + a[k]]
        if name == "SOCKB":
            if eq:
                f = value.split(",")
                if f[0].upper() == "NONE":
                    a["sockproto"], a["tcpb"] = "NONE", "off"
                elif len(f) >= 3:
                    a["sockproto"], a["sockport"], a["sockhost"] = f[0], f[1], ",".join(f[2:])
                    a["tcpb"] = "on"
                else:
                    return ["+ERR=-4"]
                return ok
            return ["+ok=" + self.sock_b()]
        if name == "NETP":
            if eq:
                a["netp"] = value.strip()
                return ok
            return ["+ok=" + a["netp"]]
        if name == "TCPPTB":
            if eq:
                a["sockport"] = value.strip()
                return ok
            return ["+ok=" + a["sockport"]]
        if name == "TCPADDB":
            if eq:
                a["sockhost"] = value.strip()
                return ok
            return ["+ok=" + a["sockhost"]]
        if name == "TCPLKB" and not eq:
            up = a["tcpb"] == "on" and a["sockproto"] != "NONE" and self.cloudlink
            return ["+ok=" + ("on" if up else "off")]
        return ["+ERR=-1"]

    # ----- light state (TCP) -----
    def now(self):
        return datetime.datetime.now() + datetime.timedelta(seconds=self.clock_offset)

    def set_clock(self, yy, mo, dd, hh, mi, ss):
        try:
            t = datetime.datetime(2000 + yy, mo, dd, hh, mi, ss)
        except ValueError:
            log("%s clock frame with a bad date ignored" % self.ip)
            return
        self.clock_offset = (t - datetime.datetime.now()).total_seconds()
        log("%s clock set to %s" % (self.ip, t))

    def clock_fields(self):
        t = self.now()
        return [t.year - 2000, t.month, t.day, t.hour, t.minute, t.second, t.isoweekday()]

    def state81(self):
        f = [0x81, self.type, 0x23 if self.on else 0x24, self.mode, self.run, self.speed,
             self.r, self.g, self.b, self.ww, self.version, self.cw, 0x0F if self.white else 0xF0]
        return bytes(f + [cs(f)])

    def state66(self):
        t = self.type
        if t in (0x03, 0x13):                 # colour temperature: [6] warm, [7] cool
            c = [self.ww, self.cw, 0]
        elif t == 0x02:                       # brightness: [6] level
            c = [self.ww, 0, 0]
        else:
            c = [self.r, self.g, self.b]
        f = [0x66, t, 0x23 if self.on else 0x24, self.mode, self.run, self.speed] + c
        if t == 0x14:                         # RGBW bulb: [9] W, [10] version, [11] 0x99
            f += [self.ww, self.version, 0x99]
        else:
            f += [self.version, 0x99]
        return bytes(f)

    def set_color(self, r, g, b, w=None, cw=None, white=None):
        self.r, self.g, self.b = r, g, b
        if w is not None:
            self.ww = w
        if cw is not None:
            self.cw = cw
        if white is None:
            white = (r, g, b) == (0, 0, 0) and ((w or 0) > 0 or (cw or 0) > 0)
        self.white = white
        self.mode = 0x61 if self.family != 2 else 0x41
        self.custom = None

    def timer_records(self, size):
        """Timer slots as sent in a list reply: 14 bytes (... WW, power) or 15 (... WW, CW, power)."""
        out = []
        for t in self.timers:
            rec = t[:13] + ([t[13]] if size == 15 else []) + [t[14]]
            out += rec
        return out

    def store_timers(self, frame, size):
        for i in range(6):
            rec = list(frame[1 + i * size:1 + (i + 1) * size])
            if size == 14:
                rec = rec[:13] + [0] + rec[13:]
            self.timers[i] = rec
        n = sum(1 for t in self.timers if t[0] == 0xF0)
        log("%s timers stored (%d enabled)" % (self.ip, n))

    def voice_list(self):
        if self.voicejson:
            with open(self.voicejson, encoding="utf-8") as fh:
                data = json.load(fh)
            entries = data.get("OnlineDev", []) if isinstance(data, dict) else data
            self.voicejson = None
            self.voice_entries = [dict(e, _fixed=("lastOnlineTime" in e)) for e in entries]
            self.voice_found = list(self.voice_entries)
        now_ms = int(time.time() * 1000)
        out = []
        for e in self.voice_entries or []:
            e2 = {k: v for k, v in e.items() if not k.startswith("_")}
            if not e.get("_fixed"):
                e2["lastOnlineTime"] = now_ms
            out.append(e2)
        return {"OnlineDev": out}

    def voice_entry(self, mac):
        for e in self.voice_entries or []:
            if str(e.get("Mac", "")).replace(":", "").upper() == mac.replace(":", "").upper():
                return e
        return None

    def handle_frame(self, kind, f):
        """Applies one TCP frame and returns the reply bytes (or None)."""
        with self.lock:
            k = kind
            if k == "state1":
                return self.state81() if self.family != 2 else None
            if k == "state2":
                return self.state66() if self.family == 2 else None
            if k == "power":
                self.on = f[1] == 0x23
                log("%s power %s" % (self.ip, "on" if self.on else "off"))
                return self.state81() if self.family != 2 else None
            if k == "power2":
                self.on = f[1] == 0x23
                log("%s power %s" % (self.ip, "on" if self.on else "off"))
                return None
            if k == "rgbw":                          # 31/41 R G B W 00 00 cs (family 1)
                self.set_color(f[1], f[2], f[3], f[4])
            elif k == "rgbw3":                       # 31/41 R G B WW CW mask marker cs
                # mask F0: colour set, 0F: white set, FF: both (LedCommandBuilder)
                self.set_color(f[1], f[2], f[3], f[4], f[5], white=(f[6] == 0x0F))
            elif k == "rgb2":                        # 56 R G B 00 F0 AA / 78 R G B 00 F0 EE / short forms
                if len(f) == 7 and f[5] == 0x0F:
                    self.ww, self.white = f[4], True
                    self.mode, self.custom = 0x41, None
                else:
                    self.set_color(f[1], f[2], f[3], white=False)
            elif k == "warmcool2":                   # 56 W C AA
                self.ww, self.cw, self.white = f[1], f[2], True
                self.mode, self.custom = 0x41, None
            elif k == "level2":                      # 56 v AA
                self.ww, self.white = f[1], True
                self.mode, self.custom = 0x41, None
            elif k in ("mode", "mode2"):             # 61 id speed cs / BB id speed 44
                self.mode, self.speed, self.custom = f[1], f[2], None
            elif k == "custom":                      # 51 + 16 x (R G B speed) + speed + 3A/3B/3C + FF + cs
                self.custom = bytes(f)
                self.speed, self.mode = f[65], f[66]
            elif k == "custom2":                     # 99 + 16 x RGB + speed + 3A/3B/3C + FF 66
                self.custom = bytes(f)
                self.speed, self.mode = f[49], f[50]
            elif k == "clockset":                    # 10 14 YY MM DD hh mm ss WD 00 ...
                self.set_clock(f[2], f[3], f[4], f[5], f[6], f[7])
            elif k == "clockq1":                     # -> 11 1A YY MM DD hh mm ss WD 00 cs
                r = [0x11, 0x1A] + self.clock_fields() + [0x00]
                return bytes(r + [cs(r)])
            elif k == "clockq3":                     # -> 12 bytes, marker before the checksum
                r = [0x11, 0x1A] + self.clock_fields() + [0x00, f[3]]
                return bytes(r + [cs(r)])
            elif k == "clockq2":                     # -> 13 1A YY MM DD hh mm ss WD 00 31
                return bytes([0x13, 0x1A] + self.clock_fields() + [0x00, 0x31])
            elif k == "timerq1":                     # -> 22 + 6 x 14 + 00 + cs (87)
                r = [0x22] + self.timer_records(14) + [0x00]
                return bytes(r + [cs(r)])
            elif k == "timerq3":                     # -> 88, or 94 for the extended types
                size = 15 if self.type in EXTENDED_TIMER_TYPES else 14
                r = [0x22] + self.timer_records(size) + [0x00, f[3]]
                return bytes(r + [cs(r)])
            elif k == "timerq2":                     # -> 25 + 6 x 14 + 00 + 52 (87)
                return bytes([0x25] + self.timer_records(14) + [0x00, 0x52])
            elif k in ("timers1", "timers2", "timers3"):
                self.store_timers(f, 14)
            elif k == "timersx":
                self.store_timers(f, 15)
            elif k.startswith("voice") and not self.voice:
                return None
            elif k == "voicelist":
                body = json.dumps(self.voice_list(), separators=(",", ":"), ensure_ascii=False)
                raw = body.encode("utf-8")
                r = bytes([0x03, (len(raw) >> 8) & 0xFF, len(raw) & 0xFF]) + raw
                return r + bytes([cs(r)])
            elif k == "voicescan":
                log("%s voice box sub-device scan" % self.ip)
                self.voice_entries = list(self.voice_found)
            elif k in ("voiceset", "voicedel"):
                try:
                    info = json.loads(bytes(f[2:-1]).decode("utf-8"))
                    info = {kk: _unjson(vv) for kk, vv in info.items()}
                except (ValueError, AttributeError):
                    return bytes([0x04, 0x00, 0x04])
                e = self.voice_entry(str(info.get("Mac", "")))
                if e is None:
                    log("%s voice box: no device %r" % (self.ip, info.get("Mac")))
                    return bytes([0x04, 0x00, 0x04])
                if k == "voicedel":
                    self.voice_entries.remove(e)
                    log("%s voice box: removed %s" % (self.ip, e.get("Mac")))
                else:
                    if "placeName" in info:
                        e["placeName"] = str(info["placeName"])
                    if "lightNum" in info:
                        try:
                            e["lightNum"] = int(info["lightNum"])
                        except (TypeError, ValueError):
                            pass
                    log("%s voice box: %s now %r No.%s" % (self.ip, e.get("Mac"), e.get("placeName"),
                                                          e.get("lightNum")))
                return bytes([0x04, 0x01, 0x05])
            elif k == "voicerouter":
                text = bytes(f[2:-1]).decode("utf-8", "replace")
                params = {kk: vv for kk, vv in urllib.parse.parse_qsl(text, keep_blank_values=True)}
                self.router = params
                if "SSID" in params:
                    self.at.update({"wmode": "STA", "ssid": params.get("SSID", ""),
                                    "auth": params.get("AuthMode", "") or "OPEN",
                                    "enc": params.get("Encry", "") or "NONE",
                                    "key": params.get("PWD", "")})
                log("%s voice box router settings %r" % (self.ip, params))
                return bytes([0x02, 0x01, 0x03])
            (vlog if f[0] == 0x41 else log)(     # 0x41 frames stream (music, camera)
                "%s %s %s -> state %s" % (self.ip, k, hexs(f[:16]) + (" ..." if len(f) > 16 else ""),
                                          hexs(self.state66() if self.family == 2 else self.state81())))
            return None


def _unjson(v):
    """Values of the voice box's JSON may themselves be JSON text (ValueEncoder.encodeValue)."""
    if isinstance(v, str):
        try:
            return json.loads(v)
        except ValueError:
            return v
    return v


# ----------------------------------------------------------------------------------------------
# TCP framing: which frames the app sends, by first byte. A frame is (length, check, kind);
# check is "cs" (last byte = sum of the others) or a dict index -> byte value.

def _frames():
    t = {}

    def add(h, n, check, kind, fam=None):
        if fam is None:
            fam = 2 if check != "cs" else 1
        t.setdefault(h, []).append((n, check, kind, fam))
    # families 1 and 3 (family 3 = family 1 plus a marker byte before the checksum)
    add(0x81, 4, {1: 0x8A, 2: 0x8B, 3: 0x96}, "state1", 1)
    add(0x81, 5, "cs", "state1", 3)
    add(0x71, 3, "cs", "power")
    add(0x71, 4, "cs", "power", 3)
    add(0x31, 8, "cs", "rgbw")
    add(0x31, 9, "cs", "rgbw3", 3)
    add(0x41, 8, "cs", "rgbw")
    add(0x41, 9, "cs", "rgbw3", 3)
    add(0x61, 4, "cs", "mode")
    add(0x61, 5, "cs", "mode", 3)
    add(0x51, 69, "cs", "custom")
    add(0x51, 70, "cs", "custom", 3)
    add(0x21, 87, "cs", "timers1")
    add(0x21, 88, "cs", "timers3", 3)
    add(0x21, 94, "cs", "timersx", 3)
    add(0x22, 4, "cs", "timerq1")
    add(0x22, 5, "cs", "timerq3", 3)
    add(0x11, 4, "cs", "clockq1")
    add(0x11, 5, "cs", "clockq3", 3)
    add(0x10, 12, "cs", "clockset", 3)
    add(0x10, 11, "cs", "clockset")
    add(0x10, 11, {1: 0x14, 9: 0x00, 10: 0x01}, "clockset")
    # family 2 (fixed head and tail, no checksum)
    add(0xEF, 3, {1: 0x01, 2: 0x77}, "state2")
    add(0xCC, 3, {2: 0x33}, "power2")
    add(0x56, 7, {6: 0xAA}, "rgb2")
    add(0x56, 5, {4: 0xAA}, "rgb2")
    add(0x56, 4, {3: 0xAA}, "warmcool2")
    add(0x56, 3, {2: 0xAA}, "level2")
    add(0x78, 7, {6: 0xEE}, "rgb2")
    add(0x78, 5, {4: 0xEE}, "rgb2")
    add(0xBB, 4, {3: 0x44}, "mode2")
    add(0x99, 53, {51: 0xFF, 52: 0x66}, "custom2")
    add(0x23, 87, {85: 0x00, 86: 0x32}, "timers2")
    add(0x24, 4, {1: 0x2A, 2: 0x2B, 3: 0x42}, "timerq2")
    add(0x12, 4, {1: 0x1A, 2: 0x1B, 3: 0x21}, "clockq2")
    # voice box
    add(0x03, 3, {1: 0x00, 2: 0x03}, "voicelist", 0)
    add(0x06, 3, {1: 0x00, 2: 0x06}, "voicescan", 0)
    return t


FRAMES = _frames()
VAR_FRAMES = {0x04: "voiceset", 0x07: "voicedel", 0x02: "voicerouter"}   # cmd, len, body, cs


def _valid(buf, n, check):
    if len(buf) < n:
        return False
    if check == "cs":
        return buf[n - 1] == cs(buf[:n - 1])
    return all(buf[i] == v for i, v in check.items())


def split_frames(buf, dev):
    """Returns (frames, rest, unknown): complete frames at the start of buf, the bytes kept for
    more data, and the bytes dropped as not understood."""
    frames = []
    while buf:
        h = buf[0]
        if h in VAR_FRAMES:
            if len(buf) < 3:
                return frames, buf, b""
            n = buf[1] + 3
            while n <= len(buf) and not _valid(buf, n, "cs"):
                n += 256                     # the length byte keeps only the low 8 bits
            if n <= len(buf):
                frames.append((VAR_FRAMES[h], buf[:n]))
                buf = buf[n:]
                continue
            return frames, buf, b""
        cands = FRAMES.get(h)
        if not cands:
            return frames, b"", buf
        # the whole buffer first (one write = one frame), then the device's own frame family
        order = sorted(cands, key=lambda c: (c[0] != len(buf), c[3] != dev.proto))
        hit = next((c for c in order if _valid(buf, c[0], c[1])), None)
        if hit:
            frames.append((hit[2], buf[:hit[0]]))
            buf = buf[hit[0]:]
            continue
        if len(buf) < max(c[0] for c in cands):
            return frames, buf, b""
        return frames, b"", buf
    return frames, b"", b""


def serve_tcp_conn(dev, conn, peer, allowed):
    name = "%s:%d" % peer
    vlog("%s tcp connect from %s" % (dev.ip, name))
    buf = b""
    try:
        while True:
            conn.settimeout(0.5 if buf else None)
            try:
                data = conn.recv(4096)
            except socket.timeout:
                log("%s dropped incomplete/unknown data %s" % (dev.ip, hexs(buf[:24])))
                buf = b""
                continue
            if not data:
                break
            vlog("%s <- %s %s" % (dev.ip, name, hexs(data)))
            frames, buf, junk = split_frames(buf + data, dev)
            for kind, f in frames:
                reply = dev.handle_frame(kind, f)
                if reply:
                    vlog("%s -> %s %s" % (dev.ip, name, hexs(reply)))
                    conn.sendall(reply)          # one write per reply
            if junk:
                log("%s ignored unknown frame %s" % (dev.ip, hexs(junk[:24]) +
                                                    (" ..." if len(junk) > 24 else "")))
    except OSError as e:
        vlog("%s tcp %s: %s" % (dev.ip, name, e))
    finally:
        conn.close()
        vlog("%s tcp close %s" % (dev.ip, name))


def socket_a_open(dev):
    f = [x.strip().upper() for x in dev.at["netp"].split(",")]
    return f[:3] == ["TCP", "SERVER", str(TCP_PORT)]


def listen_a(ip):
    lsock = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    lsock.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    lsock.bind((ip, TCP_PORT))
    lsock.listen(16)
    lsock.settimeout(0.2)
    return lsock


def tcp_server(dev, lsock, allowed):
    while True:
        if not socket_a_open(dev):
            if lsock:
                lsock.close()
                lsock = None
            time.sleep(0.2)
            continue
        if lsock is None:
            lsock = listen_a(dev.ip)
        try:
            conn, peer = lsock.accept()
        except socket.timeout:
            continue
        conn.settimeout(None)
        if not allowed(peer[0]):
            conn.close()
            continue
        threading.Thread(target=serve_tcp_conn, args=(dev, conn, peer, allowed), daemon=True).start()


# ----------------------------------------------------------------------------------------------
# UDP

def udp_send(sock, grams, peer, delay=0.0):
    for i, g in enumerate(grams):
        if i and delay:
            time.sleep(delay)
        sock.sendto(g.encode("latin-1") if isinstance(g, str) else g, peer)


def handle_udp(dev, sock, data, peer, broadcast):
    text = data.decode("latin-1")
    t = text.strip()
    with dev.lock:
        if dev.unprovisioned and t.startswith("SMARTLINK,"):
            ssid, _, key = t[len("SMARTLINK,"):].partition(",")
            ssid, key = urllib.parse.unquote_plus(ssid), urllib.parse.unquote_plus(key)
            dev.at.update({"wmode": "STA", "ssid": ssid, "key": key, "auth": "WPA2PSK" if key else "OPEN",
                           "enc": "AES" if key else "NONE"})
            log("%s SmartLink from %s:%d: station %r stored -> %s" % (dev.ip, peer[0], peer[1], ssid,
                                                                    dev.discovery_reply()))
            udp_send(sock, [dev.discovery_reply()], peer)
            return
        if t == PROBE:
            dev.peers[peer] = "pending"
            vlog("%s udp %s from %s:%d -> %s" % (dev.ip, "broadcast" if broadcast else "probe",
                                               peer[0], peer[1], dev.discovery_reply()))
            udp_send(sock, [dev.discovery_reply()], peer)
            return
        if broadcast:
            return
        if t == "+ok":
            if dev.peers.get(peer) == "pending":
                dev.peers[peer] = "cmd"               # no reply: the app reads none here
            return
        if t.upper().startswith("AT+"):
            if dev.peers.get(peer) != "cmd":
                vlog("%s udp %r from %s:%d outside command mode, ignored" % (dev.ip, t, *peer))
                return
            grams = dev.at_command(t, peer)
            log("%s AT %s -> %s" % (dev.ip, t, " | ".join(g.replace("\n", "\\n") for g in grams)))
            if len(grams) > 1:
                threading.Thread(target=udp_send, args=(sock, grams, peer, 0.05), daemon=True).start()
            else:
                udp_send(sock, grams, peer)
            return
    vlog("%s udp unknown %r from %s:%d" % (dev.ip, t, *peer))


def udp_loop(sock, devs, broadcast, allowed):
    while True:
        try:
            data, peer = sock.recvfrom(2048)
        except OSError:
            continue
        if not data or not allowed(peer[0]):
            continue
        for dev, dsock in devs:
            try:
                handle_udp(dev, dsock, data, peer, broadcast)
            except OSError as e:
                log("%s udp send failed: %s" % (dev.ip, e))


# ----------------------------------------------------------------------------------------------

def build_voice_lists(devices):
    leds = [d for d in devices if not d.voice]
    for vb in (d for d in devices if d.voice):
        subs = [d for d in leds if d.ip in vb.subs] if vb.subs else leds
        vb.voice_entries = [{
            "Type": 0, "DeviceType": d.type, "ipAddress": d.ip, "lightNum": i + 1, "placeName": "",
            "MID": d.module, "deviceName": d.name, "Mac": d.mac,
        } for i, d in enumerate(subs)]
        vb.voice_found = list(vb.voice_entries)


def main():
    global VERBOSE
    ap = argparse.ArgumentParser(description="Stand-in for Wi-Fi LED controllers (see the file's docstring).")
    ap.add_argument("--device", action="append", required=True, help="ip=...,mac=...,module=...,type=...")
    ap.add_argument("--scan", default=DEFAULT_SCAN, help="networks reported by AT+WSCAN")
    ap.add_argument("--allow", default="10.77.0.0/24,127.0.0.0/8", help="peers that get replies")
    ap.add_argument("--verbose", action="store_true")
    args = ap.parse_args()
    VERBOSE = args.verbose
    nets = [ipaddress.ip_network(n.strip()) for n in args.allow.split(",") if n.strip()]

    def allowed(ip):
        try:
            a = ipaddress.ip_address(ip)
        except ValueError:
            return False
        return any(a in n for n in nets)

    scan = parse_scan(args.scan)
    devices = [Device(s, scan) for s in args.device]
    build_voice_lists(devices)

    pairs = []
    for d in devices:
        us = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
        us.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        us.bind((d.ip, UDP_PORT))
        pairs.append((d, us))
        threading.Thread(target=tcp_server, args=(d, listen_a(d.ip), allowed), daemon=True).start()
        threading.Thread(target=udp_loop, args=(us, [(d, us)], False, allowed), daemon=True).start()
        log("device " + d.describe())
    # broadcasts reach only a socket bound to the wildcard address; every device answers from its
    # own socket, so the reply's source is the device's address
    bs = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    bs.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    bs.setsockopt(socket.SOL_SOCKET, socket.SO_BROADCAST, 1)
    try:
        bs.bind(("0.0.0.0", UDP_PORT))
        threading.Thread(target=udp_loop, args=(bs, pairs, True, allowed), daemon=True).start()
    except OSError as e:
        log("no broadcast listener on 0.0.0.0:%d (%s); unicast only" % (UDP_PORT, e))
    log("READY %d device(s), pid %d" % (len(devices), os.getpid()))
    try:
        while True:
            time.sleep(3600)
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
