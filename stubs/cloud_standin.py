#!/usr/bin/env python3
# Stand-in for the cloud web service the app talks to, written from how this app calls it; not the vendor's server.
"""Cloud stand-in (Python 3 standard library only), listening on 127.0.0.1.

Usage: cloud_standin.py [PORT] [--controller MAC=IP[:PORT]]...
  PORT          HTTP port on 127.0.0.1 (default 18080)
  --controller  a module that is connected to the cloud: its MAC and the address of its controller
                (TCP port 5577 unless given). Modules with a --controller are online, others offline.

Everything is kept in memory: accounts, sessions (cookie "session"), bindings of modules (by MAC) to
accounts, guest phones (known by the DeviceUniID they send) and their authorisations, shared
custom modes.

Answers use the envelope the app reads: {"OK": true, "Result": "<text>"} or
{"OK": false, "err_code": n, "err_msg": "..."}. Result is always a string; lists are JSON text in it.
Error codes, as the app's callers read them: 100 wrong email/password (login, device names), email
already registered (register), email unknown (reset password); 101 module not connected to the cloud
(bind / authorise: the app retries); 3 no session or session timed out (account API), phone not
logged in (guest API); 4 device did not answer; 5 service error (bad request, unknown command);
6 device offline; 7 not bound / no such binding or authorisation.

Account API, prefix /WebService/api/ (POST bodies are JSON; the CheckCode signature is not checked):
  POST User001/PostLoginForUser            UserID, Password -> sets the session cookie
  POST User001/PostRegisterUser            UserID, Password
  POST User001/PostResetPassword           UserID
  GET  AB004/GetMyBindModuleItems          (session) -> [SOModuleItem]
  POST AB004/PostBindMeWithModel           (session) Module: SOModuleItem
  GET  AB004/GetBindedUserListByMacAddress?macAddress=   (session) -> [{"UserID"}]
  GET  AB004/GetUnBindMeByMacAddress?macAddress=         (session)
  POST AB004/PostUnBindUserByAssociateUniID (session) UserID, MacAddress
  POST AB004/PostUpdateDeviceName          UserID, Password, Devices: [{macAddress, deviceName}]
  POST AB004/PostRequestCommand            MacAddress, HexData, ResponseCount -> reply as hex
  PostRequestCommand needs no session (it also carries the guest remote control); it relays for
  modules that are online and bound to some account or authorised to some phone.
Guest API: POST /WebService/Cloud/AB003.ashx, header zg-app-cmd: <Command>, form parameters; the phone
is known by its DeviceUniID parameter (no cookie). Commands (names compared without case):
  Login                             DeviceUniID, AppVer
  GetAuthorizedDevices              DeviceUniID, MacAddress -> [{DeviceID, DevType, DevName, Spec, UniID}]
  AuthorizeDevice                   DeviceUniID, AppVer, Device {DeviceID, DevType, DevName, Spec},
                                    Module (as PostBindMeWithModel), CloudMac
  RemoveAuthorizationByDeviceUniID  DeviceUniID, UniID, MacAddress
  RemoveAuthorization               DeviceUniID, MacAddress (this phone's authorisation)
  RenameUserDevice                  DeviceUniID, DevName (this phone, all its authorisations)
  GetOnlineDevices                  DeviceUniID -> [SOModuleItem] this phone is authorised on
  GenerateCustomColorID             DeviceUniID, ColorData, Name -> id of the stored custom mode
The Password the app sends (already encoded by the app) is stored and compared as given.
PostRequestCommand: the HexData bytes go to the module's controller over TCP (one connection per
command, 3 s timeout), and the first ResponseCount reply bytes come back as upper-case hex. Writes a
controller applies without a reply (first byte 31 41 56 78 61 BB 51 99 21 23 10) are confirmed once
delivered: their first ResponseCount bytes come back.
A module with a --controller is online while its controller accepts TCP connections.
"""

import argparse
import json
import secrets
import socket
import sys
import threading
import time
import uuid
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

CONTROLLER_PORT = 5577
DEVICE_TIMEOUT = 3.0
SILENT_WRITES = (0x31, 0x41, 0x56, 0x78, 0x61, 0xBB, 0x51, 0x99, 0x21, 0x23, 0x10)
COOKIE = "session"

MODULE_FIELDS = ("DeviceType", "LedVersionNum", "ModuleID", "MacAddress", "TimeZoneID",
                 "DSToffset", "RawOffset")
USER_DEVICE_FIELDS = ("DeviceID", "DevType", "DevName", "Spec")


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code = code
        self.msg = msg


def norm_mac(mac):
    return "".join(c for c in str(mac or "") if c.isalnum()).upper()


def pick(params, *names, default=None):
    """Value of the first of names present in params (keys compared without case)."""
    lower = {k.lower(): v for k, v in params.items()}
    for n in names:
        v = lower.get(n.lower())
        if v is not None:
            return v
    return default


def need(params, *names):
    v = pick(params, *names)
    if v is None or str(v) == "":
        raise ApiError(5, "missing " + names[0])
    return v


def as_int(v, default=0):
    try:
        return int(v)
    except (TypeError, ValueError):
        return default


def as_obj(v):
    """A JSON object given as object or as JSON text, else None."""
    if isinstance(v, dict):
        return v
    if isinstance(v, str) and v.strip().startswith("{"):
        try:
            o = json.loads(v)
            return o if isinstance(o, dict) else None
        except ValueError:
            return None
    return None


def as_list(v):
    if isinstance(v, list):
        return v
    if isinstance(v, str) and v.strip():
        try:
            o = json.loads(v)
        except ValueError:
            return []
        if isinstance(o, list):
            return o
        if isinstance(o, dict):
            return [o]
    return []


class Cloud:
    def __init__(self, controllers):
        self.lock = threading.Lock()
        self.controllers = controllers          # norm mac -> (host, port)
        self.device_locks = {m: threading.Lock() for m in controllers}
        self.users = {}                         # email (lower) -> {"UserID", "Password"}
        self.sessions = {}                      # token -> email lower
        self.modules = {}                       # norm mac -> SOModuleItem fields (MacAddress as sent)
        self.bindings = {}                      # norm mac -> [email lower]
        self.names = {}                         # (email lower, norm mac) -> device name
        self.guests = {}                        # uni lower -> {"DeviceID", "AppVer"}
        self.authors = {}                       # norm mac -> [SOUserDevice + UniID]
        self.shares = {}                        # id -> {"key", "name"}

    # ----- helpers -----
    def online(self, mac):
        c = self.controllers.get(norm_mac(mac))
        if c is None:
            return False
        try:
            socket.create_connection(c, timeout=0.5).close()
            return True
        except OSError:
            return False

    def module_item(self, m):
        item = dict(self.modules.get(m) or {"MacAddress": m})
        for f in MODULE_FIELDS:
            item.setdefault(f, 0 if f in ("DeviceType", "LedVersionNum", "DSToffset", "RawOffset") else "")
        item["IsOnline"] = self.online(m)
        return item

    def store_module(self, mod):
        mac = need(mod, "MacAddress")
        m = norm_mac(mac)
        if not m:
            raise ApiError(5, "bad MacAddress")
        item = self.modules.setdefault(m, {})
        item["MacAddress"] = str(mac)
        for f in MODULE_FIELDS[:3] + MODULE_FIELDS[4:]:   # fields sent update what is known
            v = pick(mod, f)
            if v is not None:
                item[f] = str(v) if f in ("ModuleID", "TimeZoneID") else as_int(v)
        return m

    def new_session(self, user):
        token = secrets.token_hex(16)
        self.sessions[token] = user
        return token

    def user_of(self, sess):
        if sess is None or sess not in self.users:
            raise ApiError(3, "session timeout, please log in")
        return sess

    def guest_of(self, params):
        uni = str(pick(params, "DeviceUniID", default="")).lower()
        if uni and uni in self.guests:
            return uni
        raise ApiError(3, "session timeout, please log in")

    # ----- account API -----
    def login(self, p, sess):
        uid = str(need(p, "UserID"))
        pwd = str(pick(p, "Password", default=""))
        u = self.users.get(uid.lower())
        if u is None or u["Password"] != pwd:
            raise ApiError(100, "wrong email or password")
        return "", self.new_session(uid.lower())

    def register(self, p, sess):
        uid = str(need(p, "UserID"))
        pwd = str(need(p, "Password"))
        if uid.lower() in self.users:
            raise ApiError(100, "email already registered")
        self.users[uid.lower()] = {"UserID": uid, "Password": pwd}
        return "", None

    def reset_password(self, p, sess):
        uid = str(need(p, "UserID"))
        if uid.lower() not in self.users:
            raise ApiError(100, "email does not exist")
        log("password reset asked for %s (no mail is sent by the stand-in)" % uid)
        return "", None

    def my_modules(self, p, sess):
        u = self.user_of(sess)
        return [self.module_item(m) for m, us in self.bindings.items() if u in us], None

    def bind_me(self, p, sess):
        u = self.user_of(sess)
        mod = as_obj(pick(p, "Module"))
        if mod is None:
            raise ApiError(5, "missing Module")
        mac = need(mod, "MacAddress")
        if not self.online(mac):
            raise ApiError(101, "module is not connected to the cloud")
        m = self.store_module(mod)
        us = self.bindings.setdefault(m, [])
        if u not in us:
            us.append(u)
        return "", None

    def bound_users(self, p, sess):
        self.user_of(sess)
        m = norm_mac(need(p, "macAddress"))
        return [{"UserID": self.users[u]["UserID"]} for u in self.bindings.get(m, []) if u in self.users], None

    def unbind_me(self, p, sess):
        u = self.user_of(sess)
        m = norm_mac(need(p, "macAddress"))
        us = self.bindings.get(m, [])
        if u not in us:
            raise ApiError(7, "not bound to this device")
        us.remove(u)
        return "", None

    def unbind_user(self, p, sess):
        u = self.user_of(sess)
        other = str(need(p, "UserID")).lower()
        m = norm_mac(need(p, "MacAddress"))
        us = self.bindings.get(m, [])
        if u not in us:
            raise ApiError(7, "not bound to this device")
        if other not in us:
            raise ApiError(7, "that user is not bound to this device")
        us.remove(other)
        return "", None

    def device_names(self, p, sess):
        uid = str(need(p, "UserID"))
        u = self.users.get(uid.lower())
        if u is None or u["Password"] != str(pick(p, "Password", default="")):
            raise ApiError(100, "wrong email or password")
        for d in as_list(pick(p, "Devices")):
            if isinstance(d, dict):
                mac = pick(d, "macAddress", "MacAddress", "mac")
                if mac:
                    self.names[(uid.lower(), norm_mac(mac))] = str(pick(d, "deviceName", "DeviceName", "name", default=""))
        return "", None

    # ----- guest API (AB003) -----
    def g_login(self, p, sess):
        uni = str(need(p, "DeviceUniID"))
        self.guests[uni.lower()] = {"DeviceID": uni, "AppVer": str(pick(p, "AppVer", default=""))}
        return "", None

    def g_authorized_devices(self, p, sess):
        self.guest_of(p)
        m = norm_mac(need(p, "MacAddress", "mac"))
        return [dict(a) for a in self.authors.get(m, [])], None

    def g_authorize(self, p, sess):
        g = self.guest_of(p)
        mod = as_obj(pick(p, "Module")) or p
        mac = need(mod, "MacAddress")
        if not self.online(mac):
            raise ApiError(101, "module is not connected to the cloud")
        m = self.store_module(mod)
        dev = as_obj(pick(p, "Device")) or p
        did = str(pick(dev, "DeviceID", default="") or self.guests[g]["DeviceID"])
        entries = self.authors.setdefault(m, [])
        entry = next((a for a in entries if a["DeviceID"].lower() == did.lower()), None)
        if entry is None:
            entry = {"UniID": uuid.uuid4().hex}
            entries.append(entry)
        entry.update({"DeviceID": did,
                      "DevType": str(pick(dev, "DevType", default="")),
                      "DevName": str(pick(dev, "DevName", default="")),
                      "Spec": str(pick(dev, "Spec", default=""))})
        return "", None

    def g_remove_by_uniid(self, p, sess):
        self.guest_of(p)
        uni = str(need(p, "UniID"))
        m = norm_mac(need(p, "MacAddress", "mac"))
        entries = self.authors.get(m, [])
        keep = [a for a in entries if a["UniID"].lower() != uni.lower()]
        if len(keep) == len(entries):
            raise ApiError(7, "no such authorisation")
        self.authors[m] = keep
        return "", None

    def g_remove(self, p, sess):
        g = self.guest_of(p)
        did = self.guests[g]["DeviceID"]
        m = norm_mac(need(p, "MacAddress", "mac"))
        entries = self.authors.get(m, [])
        keep = [a for a in entries if a["DeviceID"].lower() != did.lower()]
        if len(keep) == len(entries):
            raise ApiError(7, "no such authorisation")
        self.authors[m] = keep
        return "", None

    def g_rename(self, p, sess):
        g = self.guest_of(p)
        name = str(need(p, "DevName"))
        did = self.guests[g]["DeviceID"].lower()
        for entries in self.authors.values():
            for a in entries:
                if a["DeviceID"].lower() == did:
                    a["DevName"] = name
        return "", None

    def g_online_devices(self, p, sess):
        g = self.guest_of(p)
        did = self.guests[g]["DeviceID"].lower()
        return [self.module_item(m) for m, entries in self.authors.items()
                if any(a["DeviceID"].lower() == did for a in entries)], None

    def g_share_mode(self, p, sess):
        sid = uuid.uuid4().hex[:12]
        self.shares[sid] = {"data": str(pick(p, "ColorData", default="")),
                            "name": str(pick(p, "Name", default=""))}
        return sid, None

    # ----- remote command (account and guest; no session needed) -----
    def may_command(self, m):
        """Checked under the state lock: module m is online and opened to some account or phone."""
        if m not in self.controllers:
            raise ApiError(6, "device offline")
        if not self.bindings.get(m) and not self.authors.get(m):
            raise ApiError(7, "device is not bound to any account or phone")

    def request_command(self, p, sess):
        mac = need(p, "MacAddress")
        m = norm_mac(mac)
        hexdata = "".join(str(need(p, "HexData")).split())
        try:
            data = bytes.fromhex(hexdata)
        except ValueError:
            raise ApiError(5, "HexData is not hex")
        count = as_int(pick(p, "ResponseCount"), -1)
        if count < 0:
            raise ApiError(5, "bad ResponseCount")
        with self.lock:
            self.may_command(m)
            host, port = self.controllers[m]
            dlock = self.device_locks[m]
        with dlock:
            reply = talk_to_device(host, port, data, count)
        return reply.hex().upper(), None


def talk_to_device(host, port, data, count):
    """One connection per command: send data, read count bytes (3 s), close."""
    try:
        s = socket.create_connection((host, port), timeout=DEVICE_TIMEOUT)
    except OSError as e:
        raise ApiError(6, "device offline (%s)" % e)
    buf = b""
    with s:
        try:
            s.sendall(data)
        except OSError as e:
            raise ApiError(4, "device no response (%s)" % e)
        if data and data[0] in SILENT_WRITES:
            return data[:count]
        deadline = time.monotonic() + DEVICE_TIMEOUT
        while len(buf) < count:
            left = deadline - time.monotonic()
            if left <= 0:
                break
            s.settimeout(left)
            try:
                chunk = s.recv(4096)
            except OSError:
                break
            if not chunk:
                break
            buf += chunk
    if len(buf) < count:
        raise ApiError(4, "device no response (%d of %d bytes)" % (len(buf), count))
    return buf[:count]


API_ROUTES = {   # lower-case path after /webservice/api/ -> (method, handler name)
    "user001/postloginforuser": ("POST", "login"),
    "user001/postregisteruser": ("POST", "register"),
    "user001/postresetpassword": ("POST", "reset_password"),
    "ab004/getmybindmoduleitems": ("GET", "my_modules"),
    "ab004/postbindmewithmodel": ("POST", "bind_me"),
    "ab004/getbindeduserlistbymacaddress": ("GET", "bound_users"),
    "ab004/getunbindmebymacaddress": ("GET", "unbind_me"),
    "ab004/postunbinduserbyassociateuniid": ("POST", "unbind_user"),
    "ab004/postupdatedevicename": ("POST", "device_names"),
    "ab004/postrequestcommand": ("POST", "request_command"),
}

GUEST_COMMANDS = {   # zg-app-cmd (compared without case) -> handler name
    "login": "g_login",
    "getauthorizeddevices": "g_authorized_devices",
    "authorizedevice": "g_authorize",
    "removeauthorizationbydeviceuniid": "g_remove_by_uniid",
    "removeauthorization": "g_remove",
    "renameuserdevice": "g_rename",
    "getonlinedevices": "g_online_devices",
    "generatecustomcolorid": "g_share_mode",
}


def log(msg):
    sys.stderr.write("[cloud %s] %s\n" % (time.strftime("%H:%M:%S"), msg))
    sys.stderr.flush()


class Handler(BaseHTTPRequestHandler):
    server_version = "CloudStandIn/1"
    cloud = None

    def log_message(self, fmt, *args):
        pass

    def do_GET(self):
        self.handle_call("GET")

    def do_POST(self):
        self.handle_call("POST")

    def read_params(self, query):
        params = dict(parse_qsl(query, keep_blank_values=True))
        n = as_int(self.headers.get("Content-Length"), 0)
        body = self.rfile.read(n).decode("utf-8", "replace") if n > 0 else ""
        if body.strip():
            ctype = (self.headers.get("Content-Type") or "").lower()
            if "json" in ctype or body.lstrip().startswith("{"):
                try:
                    obj = json.loads(body)
                except ValueError:
                    raise ApiError(5, "body is not JSON")
                if isinstance(obj, dict):
                    params.update(obj)
            else:
                form = dict(parse_qsl(body, keep_blank_values=True))
                for k, v in list(form.items()):
                    o = as_obj(v)
                    if o is not None:           # an object parameter also gives its fields
                        for fk, fv in o.items():
                            form.setdefault(fk, fv)
                params.update(form)
        return params

    def session(self):
        c = SimpleCookie()
        try:
            c.load(self.headers.get("Cookie") or "")
        except Exception:
            return None
        morsel = c.get(COOKIE)
        return self.cloud.sessions.get(morsel.value) if morsel else None

    def handle_call(self, method):
        url = urlsplit(self.path)
        path = url.path.lower().rstrip("/")
        handler = None
        what = url.path
        if path.startswith("/webservice/api/"):
            route = API_ROUTES.get(path[len("/webservice/api/"):])
            if route and route[0] == method:
                handler = route[1]
        elif path == "/webservice/cloud/ab003.ashx" and method == "POST":
            cmd = (self.headers.get("zg-app-cmd") or "").strip()
            what = "AB003 " + cmd
            handler = GUEST_COMMANDS.get(cmd.lower(), "unknown")
        if handler is None:
            log("%s %s -> 404" % (method, url.path))
            self.reply(404, {"Message": "no such resource"})
            return
        token = None
        try:
            params = self.read_params(url.query)
            if handler == "unknown":
                raise ApiError(5, "unknown command")
            fn = getattr(self.cloud, handler)
            if handler == "request_command":     # takes the state lock itself, not while talking
                result, token = fn(params, None)
            else:
                with self.cloud.lock:
                    result, token = fn(params, self.session())
            if not isinstance(result, str):
                result = json.dumps(result)
            body = {"OK": True, "Result": result}
            log("%s %s -> OK %s" % (method, what, result[:120]))
        except ApiError as e:
            body = {"OK": False, "err_code": e.code, "err_msg": e.msg}
            log("%s %s -> err %d %s" % (method, what, e.code, e.msg))
        except Exception as e:          # a fault of the stand-in: report as service error
            body = {"OK": False, "err_code": 5, "err_msg": "service error: %s" % e}
            log("%s %s -> err 5 %r" % (method, what, e))
        self.reply(200, body, token)

    def reply(self, status, body, token=None):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        if token:
            self.send_header("Set-Cookie", "%s=%s; Path=/; HttpOnly" % (COOKIE, token))
        self.end_headers()
        self.wfile.write(data)


def parse_controller(spec):
    if "=" not in spec:
        raise argparse.ArgumentTypeError("expected MAC=IP[:PORT], got %r" % spec)
    mac, addr = spec.split("=", 1)
    host, _, port = addr.partition(":")
    m = norm_mac(mac)
    if not m or not host:
        raise argparse.ArgumentTypeError("expected MAC=IP[:PORT], got %r" % spec)
    return m, (host, int(port) if port else CONTROLLER_PORT)


def main(argv=None):
    ap = argparse.ArgumentParser(description="Cloud web service stand-in on 127.0.0.1")
    ap.add_argument("port", nargs="?", type=int, default=18080)
    ap.add_argument("--controller", action="append", type=parse_controller, default=[],
                    metavar="MAC=IP[:PORT]", help="an online module and its controller's address")
    args = ap.parse_args(argv)
    Handler.cloud = Cloud(dict(args.controller))
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    srv.daemon_threads = True
    log("listening on 127.0.0.1:%d; online modules: %s" % (
        args.port, ", ".join("%s=%s:%d" % (m, h, p) for m, (h, p) in sorted(Handler.cloud.controllers.items())) or "none"))
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()


if __name__ == "__main__":
    main()
