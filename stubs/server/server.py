#!/usr/bin/env python3
"""Stand-in for the app's servers (news/TV/cricket/women/recipes, finance and prize bonds, Islamic data,
dictionary and names hosts, the recipe category images' host, and Google's time-zone API), for this machine only.

Answers http (port 80) and https (port 443) for the hosts in HOSTS. Every answer is computed from a store
loaded at start from the JSON files of data/ next to this file. Users and saved
prize-bond numbers added at run time are kept in memory.

    python3 stubs/server/server.py [--certs DIR] [--bind ADDR]

At start it makes, unless present, a key and certificate with the JDK's keytool (SAN for every host) and a
trust store (truststore.jks, password "changeit") under the certificates folder (default target/stub-server),
and writes there a hosts file mapping every host to the address it listens on.
"""
import argparse
import datetime
import glob
import html
import io
import json
import os
import re
import ssl
import struct
import subprocess
import sys
import threading
import urllib.parse
import wave
import zlib
import zoneinfo
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HOSTS = [
    "app.newsservice.example", "free.newsservice.example",
    "newsportal.example", "app.newsportal.example",
    "app.tvportal.example", "app.dictionary.example", "app.namesdirectory.example", "app.muslimnames.example",
    "app.namesite.example", "maps.googleapis.com", "prinero.com",
]
HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.dirname(os.path.dirname(HERE))
TIME_FMT = "%m/%d/%Y %I:%M:%S %p"
HIJRI_MONTHS = ["Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani", "Jumada al-Awwal", "Jumada al-Thani",
                "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhu al-Qadah", "Dhu al-Hijjah"]


# ---------------------------------------------------------------- store

class Store:
    def __init__(self, folder):
        self.d = {}
        for path in sorted(glob.glob(os.path.join(folder, "*.json"))):
            with open(path, encoding="utf-8") as f:
                self.d[os.path.splitext(os.path.basename(path))[0]] = json.load(f)
        self.lock = threading.Lock()
        self.started = datetime.datetime.now().replace(minute=0, second=0, microsecond=0)
        users = self.d.get("users", {})
        self.users = [dict(u) for u in users.get("users", [])]
        self.saved = [dict(s) for s in users.get("saved_numbers", [])]

    def get(self, name, key, default=None):
        return self.d.get(name, {}).get(key, default if default is not None else [])

    def site(self, key, default=""):
        return self.d.get("site", {}).get(key, default)


STORE = None


def today():
    return datetime.date.today()


def of_the_day(items):
    """Picks one item by today's date, so every request of one day gets the same item."""
    return items[today().toordinal() % len(items)] if items else None


def absolute(url):
    if not url or "://" in url:
        return url or ""
    return STORE.site("media_base", "http://app.newsservice.example/") + url.lstrip("/")


def parse_time(s):
    try:
        return datetime.datetime.strptime(s, TIME_FMT)
    except (TypeError, ValueError):
        return datetime.datetime.min


def fmt_time(dt):
    """M/d/yyyy h:mm:ss AM, as the app's callers split it."""
    return "%d/%d/%d %d:%02d:%02d %s" % (dt.month, dt.day, dt.year, (dt.hour % 12) or 12, dt.minute, dt.second,
                                         "AM" if dt.hour < 12 else "PM")


def newest_first(items):
    return sorted(items, key=lambda it: parse_time(it.get("time")), reverse=True)


def result(item, category_name="", category_tag=""):
    """One entry in the shape of models.news.Home.Result (also read by FinanceNews and the women/recipe
    screens)."""
    t = parse_time(item.get("time"))
    return {
        "title": item.get("title", ""), "Pro": STORE.site("pro_version"),
        "desc": item.get("desc", ""), "link": str(item["id"]),
        "source": item.get("source", ""), "image": absolute(item.get("image", "")),
        "Time": fmt_time(t) if t != datetime.datetime.min else "", "CategoryID": item.get("category", 0),
        "tag": category_tag, "Category": category_name, "Ingredients": item.get("ingredients", ""),
        "TvBannerSwitch": STORE.site("tv_banner_switch", "0"),
    }


# ---------------------------------------------------------------- news, features, TV, cricket

def news_category(cat_id):
    c = STORE.get("news", "categories", {}).get(str(cat_id), {})
    return c.get("name", ""), c.get("tag", "")


def news_result(item):
    return result(item, *news_category(item.get("category")))


def news_items(cat):
    items = STORE.get("news", "items")
    if cat == STORE.get("news", "latest_category", 1):
        # "Latest" is the newest news of every category except those kept apart (finance).
        apart = STORE.get("news", "not_in_latest")
        return newest_first([i for i in items if i.get("category") not in apart])
    return newest_first([i for i in items if i.get("category") == cat])


def home_feed():
    """The slots Home_fragment reads by index: 0 headline, 1-4 latest, 5-9 world, 10-14 sports,
    15-19 entertainment, 20-24 education, 25-29 technology, 30-34 women corner."""
    latest = news_items(STORE.get("news", "latest_category", 1))
    heads = [i for i in latest if i.get("headline")]
    head = heads[0] if heads else (latest[0] if latest else None)
    rest = [i for i in latest if i is not head]
    out = [news_result(head)] if head else []
    out += [news_result(i) for i in fill(rest, 4)]
    for cat in STORE.get("news", "home_sections", [3, 7, 8, 15, 9]):
        out += [news_result(i) for i in fill(news_items(cat) or rest, 5)]
    out += [women_result(i) for i in fill(newest_first(STORE.get("women", "articles")), 5)]
    for r in out:  # Home_fragment shows desc as it is (setText), the lists and details through Html.fromHtml
        r["desc"] = " ".join(html.unescape(re.sub("<[^>]+>", " ", r["desc"])).split())
    return {"results": out}


def fill(items, n):
    """n items, repeating from the start when the store holds fewer, so the slots stay where the app reads them."""
    return [items[k % len(items)] for k in range(n)] if items else []


def features():
    return [result(i, "Feature", "فیچرڈ") for i in newest_first(STORE.get("articles", "features"))]


def columns():
    return [result(i, "Column", "کالم") for i in newest_first(STORE.get("articles", "columns"))]


def find_article(aid):
    for i in STORE.get("articles", "features") + STORE.get("articles", "columns"):
        if str(i["id"]) == aid:
            return i
    return None


def find_news(nid):
    for i in STORE.get("news", "items"):
        if str(i["id"]) == nid:
            return i
    return None


def channels():
    return {"results": [{"ID": str(c["id"]), "Heading": c["name"], "Image": absolute(c["image"])}
                        for c in STORE.get("tv", "channels")]}


def find_channel(cid):
    for c in STORE.get("tv", "channels"):
        if str(c["id"]) == cid:
            return c
    return None


def match_state(m):
    start = STORE.started + datetime.timedelta(hours=m.get("start_hours", 0))
    end = start + datetime.timedelta(hours=m.get("duration_hours", 8))
    now = datetime.datetime.now()
    return ("upcoming" if now < start else "live" if now < end else "recent"), start


def team(code):
    t = STORE.get("cricket", "teams", {}).get(code, {})
    return t.get("name", code), absolute(t.get("logo", ""))


def match_entry(m):
    state, start = match_state(m)
    n1, l1 = team(m["team1"])
    n2, l2 = team(m["team2"])
    status = m.get("result", "") if state == "recent" else m.get("live_status", "Live") if state == "live" \
        else "Starts " + start.strftime("%d %b %Y %I:%M %p")
    return {"SeriesID": m.get("series_id"), "SeriesTitle": m.get("series", ""),
            "Date": start.strftime("%d %b %Y"), "MatchID": m["id"], "MatchTitle": "%s vs %s, %s" % (
                n1, n2, m.get("title", "")), "Status": status, "Match": m.get("format", ""),
            "Team1": n1, "Logo1": l1, "Team2": n2, "Logo2": l2}


def innings_score(inn):
    runs = sum(b["runs"] for b in inn.get("batting", [])) + inn.get("extras", 0)
    wickets = sum(1 for b in inn.get("batting", []) if b.get("out"))
    return "%d/%d (%s)" % (runs, wickets, inn.get("overs", "0"))


def match_scores(m):
    state, _ = match_state(m)
    scores = {}
    if state != "upcoming":
        for inn in m.get("innings", []):
            scores[inn["team"]] = innings_score(inn)
    return scores.get(m["team1"], ""), scores.get(m["team2"], "")


def live_matches():
    out = []
    for m in STORE.get("cricket", "matches"):
        if match_state(m)[0] == "live":
            e = match_entry(m)
            s1, s2 = match_scores(m)
            out.append({"MatchID": m["id"], "Status": e["Status"], "Team1": e["Team1"], "Logo1": e["Logo1"],
                        "Team2": e["Team2"], "Logo2": e["Logo2"], "Team1Score": s1, "Team2Score": s2})
    return {"results": out}


def cricket_matches():
    groups = {"live": [], "recent": [], "upcoming": []}
    for m in STORE.get("cricket", "matches"):
        groups[match_state(m)[0]].append(m)
    key = lambda m: match_state(m)[1]
    return [{"Cricket": [
        {"Live": [match_entry(m) for m in sorted(groups["live"], key=key)]},
        {"Archive": [match_entry(m) for m in sorted(groups["recent"], key=key, reverse=True)]},
        {"Upcoming": [match_entry(m) for m in sorted(groups["upcoming"], key=key)]}]}]


# ---------------------------------------------------------------- women and recipes

def women_category(cid):
    for c in STORE.get("women", "categories"):
        if c["id"] == cid:
            return c["name"]
    return ""


def women_result(item):
    name = women_category(item.get("category"))
    return result(item, name, name)


def recipe_category(cid):
    for c in STORE.get("recipes", "categories"):
        if c["id"] == cid:
            return c
    return {}


def recipe_result(item):
    c = recipe_category(item.get("category"))
    return result(item, c.get("urdu", ""), c.get("english", ""))


# ---------------------------------------------------------------- finance

def forex():
    f = STORE.d.get("finance", {}).get("forex", {})
    return [{"Date": f.get("updated", today().strftime("%d %b %Y")),
             "Current": [{"Country": c["country"], "Currency": c["code"], "CurrencyName": c["name"],
                          "Buying": c["buying"], "Selling": c["selling"]} for c in f.get("currencies", [])]}]


GRAMS_PER_OUNCE = 31.1035
GRAMS_PER_TOLA = 11.6638


def gold():
    g = STORE.d.get("finance", {}).get("gold", {})
    usd = g.get("usd_pkr", 0.0)
    gram = g.get("ounce_usd", 0.0) * usd / GRAMS_PER_OUNCE
    cities = []
    for c in g.get("cities", []):
        cg = c["tola"] / GRAMS_PER_TOLA * 10  # GramsRate is the price of 10 grams, as the app shows it
        cities.append({"CityName": c["name"], "GramsRate": round(cg, 2), "TolaRate": c["tola"],
                       "Grams22KRate": round(cg * 22 / 24, 2), "Silver10Grams": c["silver_10g"],
                       "Date": c.get("date", today().strftime("%d %b %Y"))})
    return [{"International": g.get("ounce_usd", 0.0), "DollarRate": usd, "TolaRate": round(gram * GRAMS_PER_TOLA, 2),
             "GramsRate": round(gram * 10, 2), "Tola22KRate": round(gram * GRAMS_PER_TOLA * 22 / 24, 2),
             "Grams22KRate": round(gram * 10 * 22 / 24, 2), "Cities": cities}]


def psx_page():
    p = STORE.d.get("finance", {}).get("psx", {})
    rows = []
    for ix in p.get("indices", []):
        ch = ix["value"] - ix["previous"]
        rows.append("<tr><td>%s</td><td>%.2f</td><td>%+.2f</td><td>%+.2f%%</td></tr>" % (
            html.escape(ix["name"]), ix["value"], ch, ch * 100 / ix["previous"]))
    comp = []
    for c in sorted(p.get("companies", []), key=lambda c: -c["volume"]):
        ch = c["price"] - c["previous"]
        comp.append("<tr><td>%s</td><td>%.2f</td><td>%+.2f</td><td>%d</td></tr>" % (
            html.escape(c["symbol"]), c["price"], ch, c["volume"]))
    return page("PSX Market Summary",
                "<p>%s</p><table><tr><th>Index</th><th>Value</th><th>Change</th><th>%%</th></tr>%s</table>"
                "<h2>Most active</h2><table><tr><th>Symbol</th><th>Price</th><th>Change</th><th>Volume</th></tr>%s"
                "</table>" % (html.escape(p.get("updated", "")), "".join(rows), "".join(comp)))


# ---------------------------------------------------------------- prize bonds and users

def draws(price):
    return [d for d in STORE.get("prizebonds", "draws") if str(d["BondPrice"]) == str(price)]


def find_draw(did):
    for d in STORE.get("prizebonds", "draws"):
        if str(d["DrawID"]) == str(did):
            return d
    return None


def draw_entry(d):
    date = datetime.datetime.strptime(d["DrawDate"], "%m/%d/%Y")
    return {"DrawID": d["DrawID"], "DrawDate": d["DrawDate"], "DrawNo": d["DrawNo"],
            "DrawTitle": "Draw #%d - %s (%s)" % (d["DrawNo"], date.strftime("%d %b %Y"), d.get("City", ""))}


def parse_ranges(s):
    """'from,to|from,to|' (a single number is 'n,n' or 'n') into (from, to) int pairs."""
    out = []
    for part in (s or "").split("|"):
        nums = [x.strip() for x in part.split(",") if x.strip()]
        if not nums:
            continue
        try:
            a, b = int(nums[0]), int(nums[-1])
        except ValueError:
            continue
        out.append((min(a, b), max(a, b)))
    return out


def check_bonds(d, ranges):
    """Every winning number of draw d that falls in one of the ranges."""
    out = []
    amounts = STORE.get("prizebonds", "prize_amounts", {}).get(str(d["BondPrice"]), [])
    for prize, numbers in sorted(d.get("winners", {}).items()):
        for n in numbers:
            if any(a <= int(n) <= b for a, b in ranges):
                p = int(prize)
                out.append({"BondNumber": int(n), "Prize": p,
                            "PrizeAmount": amounts[p - 1] if p - 1 < len(amounts) else 0,
                            "DrawDate": d["DrawDate"], "DrawNo": d["DrawNo"]})
    return sorted(out, key=lambda r: (r["Prize"], r["BondNumber"]))


def find_user(uid=None, email=None):
    for u in STORE.users:
        if (uid is not None and str(u["UserId"]) == str(uid)) or \
                (email is not None and u["EmailAddress"].lower() == email.strip().lower()):
            return u
    return None


def login(form):
    u = find_user(email=form.get("emailaddress", ""))
    if u and u["Password"] == form.get("password"):
        return [dict(u)]
    return [{"UserId": 0}]


def register(q):
    email = q.get("emailaddress", "").strip()
    if "@" not in email or not q.get("password"):
        return [{"Status": 0, "Msg": "Please enter a valid email and password"}]
    with STORE.lock:
        if find_user(email=email):
            return [{"Status": 0, "Msg": "This email is already registered"}]
        uid = max([u["UserId"] for u in STORE.users] or [0]) + 1
        STORE.users.append({"UserId": uid, "MobileNumber": q.get("mobilenumber", ""), "EmailAddress": email,
                            "UserName": q.get("username", ""), "Password": q["password"]})
    return [{"Status": 1, "Msg": "Registered successfully"}]


def recover(q):
    u = find_user(email=q.get("email", ""))
    if not u:
        return [{"Status": 0, "Msg": "This email is not registered"}]
    sys.stderr.write("stub-server: login info sent to %s\n" % u["EmailAddress"])
    return [{"Status": 1, "Msg": "Your login information has been sent to " + u["EmailAddress"]}]


def insert_numbers(q):
    if not find_user(uid=q.get("userid")):
        return [{"Status": 0, "Msg": "Please login first"}]
    ranges = parse_ranges(q.get("srange"))
    if not ranges or not q.get("bondprice"):
        return [{"Status": 0, "Msg": "Please add prize bond numbers"}]
    with STORE.lock:
        pid = max([s["PID"] for s in STORE.saved] or [0])
        for a, b in ranges:
            pid += 1
            STORE.saved.append({"PID": pid, "UserID": int(q["userid"]), "BondPrice": int(q["bondprice"]),
                                "StartNumber": a, "EndNumber": b})
    return [{"Status": 1, "Msg": "%d prize bond number(s) saved" % len(ranges)}]


def saved_of(uid, price=None):
    return [s for s in STORE.saved if str(s["UserID"]) == str(uid) and (price is None or str(s["BondPrice"]) == str(price))]


def delete_number(q):
    with STORE.lock:
        for s in saved_of(q.get("userid")):
            if str(s["PID"]) == q.get("pid"):
                STORE.saved.remove(s)
                return [{"Status": 1, "Msg": "Prize bond number deleted"}]
    return [{"Status": 0, "Msg": "Number not found"}]


def finance_call(method, q, form):
    if method == "openmarketrates":
        return forex()
    if method == "getgoldrates":
        return gold()
    if method == "getpbdraws":
        return [draw_entry(d) for d in sorted(draws(q.get("bondprice")), key=lambda d: -d["DrawNo"])]
    if method == "getpbresults":
        d = find_draw(q.get("drawid"))
        if d is None or str(d["BondPrice"]) != q.get("bondprice"):
            return []
        return check_bonds(d, parse_ranges(q.get("srange")))
    if method == "getuserlogin":
        return login(form)
    if method == "registeruser":
        return register(form)
    if method == "senduserlogininfo":
        return recover(q)
    if method == "insertbondnumbers":
        return insert_numbers(q)
    if method == "getuserbondprices":
        return [{"BondPrice": str(p)} for p in sorted({s["BondPrice"] for s in saved_of(q.get("userid"))})]
    if method == "getuserbondslist":
        return [{k: s[k] for k in ("PID", "BondPrice", "StartNumber", "EndNumber")}
                for s in saved_of(q.get("userid"), q.get("bondprice"))]
    if method == "deleteusernumber":
        return delete_number(q)
    if method == "getuserbondsresults":
        d = find_draw(q.get("drawid"))
        if d is None or str(d["BondPrice"]) != q.get("bondprice"):
            return []
        return check_bonds(d, [(s["StartNumber"], s["EndNumber"]) for s in saved_of(q.get("userid"), q.get("bondprice"))])
    return None


# ---------------------------------------------------------------- Islamic data

def hijri_from_date(day):
    """Tabular (arithmetic) Islamic calendar: Gregorian date -> (year, month, day)."""
    jd = day.toordinal() + 1721425
    l = jd - 1948440 + 10632
    n = (l - 1) // 10631
    l = l - 10631 * n + 354
    j = ((10985 - l) // 5316) * ((50 * l) // 17719) + (l // 5670) * ((43 * l) // 15238)
    l = l - ((30 - j) // 15) * ((17719 * j) // 50) - (j // 16) * ((15238 * j) // 43) + 29
    m = (24 * l) // 709
    return 30 * n + j - 30, m, l - (709 * m) // 24


def date_from_hijri(y, m, d):
    jd = (11 * y + 3) // 30 + 354 * y + 30 * m - (m - 1) // 2 + d + 1948440 - 385
    return datetime.date.fromordinal(jd - 1721425)


def hijri_text(y, m, d):
    return "%d %s %d" % (d, HIJRI_MONTHS[m - 1], y)


def dua_of_the_day():
    dua = of_the_day(STORE.get("islam", "duas"))
    if dua is None:
        return []
    t = today() + datetime.timedelta(days=STORE.d.get("islam", {}).get("hijri_adjust_days", 0))
    y, m, d = hijri_from_date(t)
    ramadan = date_from_hijri(y if m <= 9 else y + 1, 9, 1)
    return [{"DuaId": dua["id"], "Title": dua["arabic"], "UrduTitle": dua["urdu"], "RomanTitle": dua["english"],
             "HWPath": absolute(dua.get("audio", "")), "TodayDate": hijri_text(y, m, d),
             "RamadanDate": ramadan.strftime("%d %b %Y"), "RamadanSwitch": 1 if m == 9 else 0}]


def islamic_events():
    """Each event's next occurrence from today, by the Hijri month and day the store gives."""
    y, _, _ = hijri_from_date(today())
    out = []
    for e in STORE.get("islam", "events"):
        for year in (y, y + 1):
            g = date_from_hijri(year, e["month"], e["day"])
            if g >= today():
                out.append((g, {"date": g.strftime("%d %b %Y"), "arabicdate": hijri_text(year, e["month"], e["day"]),
                                "title": e["title"], "urdutitle": e["urdu"]}))
                break
    return [e for _, e in sorted(out, key=lambda x: x[0])]


def time_zone(q):
    try:
        lat, lng = (float(x) for x in q.get("location", "").split(","))
        ts = int(float(q.get("timestamp", "")))
    except ValueError:
        return {"status": "INVALID_REQUEST", "errorMessage": "location and timestamp are required"}
    when = datetime.datetime.fromtimestamp(ts, datetime.timezone.utc)
    for z in STORE.get("timezones", "zones"):
        la0, la1, lo0, lo1 = z["box"]
        if la0 <= lat <= la1 and lo0 <= lng <= lo1:
            local = when.astimezone(zoneinfo.ZoneInfo(z["id"]))
            dst = int(local.dst().total_seconds())
            raw = int(local.utcoffset().total_seconds()) - dst
            return {"dstOffset": dst, "rawOffset": raw, "status": "OK", "timeZoneId": z["id"],
                    "timeZoneName": z["daylight_name"] if dst and z.get("daylight_name") else z["name"]}
    hours = int(round(lng / 15.0))
    return {"dstOffset": 0, "rawOffset": hours * 3600, "status": "OK",
            "timeZoneId": "Etc/GMT%+d" % -hours if hours else "Etc/GMT", "timeZoneName": "GMT%+03d:00" % hours}


# ---------------------------------------------------------------- dictionary and names

def words():
    return STORE.get("dictionary", "words")


def meanings(w, q):
    voice = q.get("v") == "1"
    uvoice = q.get("uv") == "1"
    return [{"English": w["english"], "Urdu": m["urdu"], "Roman": m.get("roman", ""),
             "Voice": absolute("voice/en/%s.wav" % urllib.parse.quote(w["english"])) if voice else "",
             "UrduVoice": absolute("voice/ur/%s-%d.wav" % (urllib.parse.quote(w["english"]), k)) if uvoice else ""}
            for k, m in enumerate(w.get("meanings", []))]


def lookup(q):
    word = q.get("word", "").replace("_", " ").strip()
    if q.get("f") == "u":
        return [m for w in words() for m in meanings(w, q) if word and word in m["Urdu"]]
    return [m for w in words() if w["english"].lower() == word.lower() for m in meanings(w, q)]


def autocomplete(q):
    prefix = q.get("word", "").replace("_", " ").strip().lower()
    if not prefix:
        return []
    return sorted(w["english"] for w in words() if w["english"].lower().startswith(prefix))[:10]


def definitions(q):
    word = q.get("word", "").replace("_", " ").strip().lower()
    return [{"word": [w["english"]], "synonyms": w.get("synonyms", []), "definition": w.get("definitions", [])}
            for w in words() if w["english"].lower() == word]


def trending():
    return [w["english"] for w in sorted((w for w in words() if w.get("trending")), key=lambda w: w["trending"])]


def names():
    return STORE.get("names", "names")


def name_entry(n):
    return {"NameID": str(n["id"]), "English": n["english"], "Urdu": n["urdu"], "Gender": n["gender"],
            "GenderUrdu": "لڑکا" if n["gender"] == "boy" else "لڑکی", "Meaning": n["meaning"],
            "UrduMeaning": n["urdu_meaning"], "Origin": n["origin"], "OriginUrdu": n["origin_urdu"],
            "LuckyNumber": str(n["lucky"]), "URL": "http://app.muslimnames.example/namedetail.aspx?id=%d" % n["id"],
            "Voice": absolute("voice/names/%d.wav" % n["id"])}


def name_of_the_day():
    boys = [n for n in names() if n["gender"] == "boy"]
    girls = [n for n in names() if n["gender"] == "girl"]
    return [name_entry(n) for n in (of_the_day(boys), of_the_day(girls)) if n]


def popular(g):
    gender = {"1": "boy", "2": "girl"}.get(g)
    return [name_entry(n) for n in sorted((n for n in names() if n["gender"] == gender and n.get("popular")),
                                          key=lambda n: n["popular"])]


# ---------------------------------------------------------------- pages, images, sounds

def page(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            "<title>%s</title></head><body><h1>%s</h1>%s</body></html>" % (html.escape(title), html.escape(title), body))


def article_page(a):
    if a is None:
        return None
    img = "<img src=\"%s\" width=\"100%%\">" % absolute(a["image"]) if a.get("image") else ""
    return page(a["title"], "<p>%s | %s</p>%s%s" % (
        html.escape(a.get("source", "")), html.escape(a.get("time", "")), img, a["body"]))


def scorecard_page(mid):
    m = next((m for m in STORE.get("cricket", "matches") if str(m["id"]) == mid), None)
    if m is None:
        return None
    e = match_entry(m)
    parts = ["<p>%s | %s | %s</p><p>%s</p>" % (html.escape(e["SeriesTitle"]), html.escape(e["Match"]),
                                               html.escape(e["Date"]), html.escape(e["Status"]))]
    if match_state(m)[0] != "upcoming":
        for inn in m.get("innings", []):
            rows = "".join("<tr><td>%s</td><td>%s</td><td>%d</td><td>%d</td></tr>" % (
                html.escape(b["name"]), html.escape(b.get("out", "not out")), b["runs"], b.get("balls", 0))
                for b in inn.get("batting", []))
            parts.append("<h2>%s %s</h2><table>%s<tr><td>Extras</td><td></td><td>%d</td><td></td></tr></table>" % (
                html.escape(team(inn["team"])[0]), innings_score(inn), rows, inn.get("extras", 0)))
    return page(e["MatchTitle"], "".join(parts))


def tv_page(cid):
    c = find_channel(cid)
    if c is None:
        return None
    return page(c["name"], "<video src=\"%s\" poster=\"%s\" controls autoplay width=\"100%%\"></video>" % (
        html.escape(absolute(c.get("stream", ""))), absolute(c["image"])))


def png(path):
    """A plain solid-colour placeholder, its colour taken from the path."""
    w, h = 64, 48
    c = zlib.crc32(path.encode()) & 0xFFFFFF
    row = b"\0" + bytes(((c >> 16) & 255, (c >> 8) & 255, c & 255)) * w
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * h)) + chunk(b"IEND", b""))


def wav():
    """Half a second of silence."""
    buf = io.BytesIO()
    with wave.open(buf, "wb") as f:
        f.setnchannels(1)
        f.setsampwidth(1)
        f.setframerate(8000)
        f.writeframes(b"\x80" * 4000)
    return buf.getvalue()


# ---------------------------------------------------------------- routing

def route(path, q, form):
    """(status, content type, body) for a path (lower case, without the host), its query and its posted form."""
    p = "/" + "/".join(x for x in path.lower().split("/") if x)
    ext = os.path.splitext(p)[1]
    if ext in (".png", ".jpg", ".jpeg", ".gif"):
        return "image/png", png(p)
    if ext in (".wav", ".mp3"):
        return "audio/wav", wav()
    if p == "/androidhomenew.aspx":
        return home_feed()
    if p == "/androidunewsdata.aspx":
        try:
            cat = int(q.get("cat", ""))
        except ValueError:
            return {"results": []}
        return {"results": [news_result(i) for i in news_items(cat)]}
    if p == "/androidnewsdetails.aspx":
        n = find_news(q.get("id", ""))
        return {"results": [news_result(n)] if n else []}
    if p == "/farticles.aspx":
        return {"results": features()}
    if p == "/articles.aspx":
        return {"results": columns()}
    if p == "/farticlesdetail.aspx":
        return article_page(find_article(q.get("id", "")))
    if p == "/channels.aspx":
        return channels()
    if p in ("/tv.aspx", "/tv2.aspx", "/tv/tv.aspx"):
        return tv_page(q.get("id", ""))
    if p == "/livecricket.aspx":
        return live_matches()
    if p == "/cricketdata.asmx/getmatches":
        return cricket_matches()
    if p == "/livecricket/appscorecard.aspx":
        return scorecard_page(q.get("id", ""))
    if p == "/gethwdata.asmx/getrecipecategories":
        return [{"CatID": c["id"], "CategoryEnglish": c["english"], "CategoryUrdu": c["urdu"]}
                for c in STORE.get("recipes", "categories")]
    if p == "/gethwdata.asmx/getrecipes":
        return [recipe_result(r) for r in newest_first(STORE.get("recipes", "recipes")) if str(r["category"]) == q.get("catid")]
    if p == "/gethwdata.asmx/getrecipedetail":
        return [recipe_result(r) for r in STORE.get("recipes", "recipes") if str(r["id"]) == q.get("rid")]
    if p == "/gethwdata.asmx/getwcarticles":
        return [women_result(a) for a in newest_first(STORE.get("women", "articles")) if str(a["category"]) == q.get("catid")]
    if p == "/gethwdata.asmx/getwcarticledetail":
        return [women_result(a) for a in STORE.get("women", "articles") if str(a["id"]) == q.get("rid")]
    if p.startswith("/getfinancedata.asmx/"):
        return finance_call(p.rsplit("/", 1)[1], q, form)
    if p == "/finance/psxmarketsummary.aspx":
        return psx_page()
    if p == "/getdata.asmx/getduaoftheday":
        return dua_of_the_day()
    if p == "/islamicevents.json":
        return islamic_events()
    if p == "/maps/api/timezone/json":
        return time_zone(q)
    if p == "/wordoftheday.aspx":
        w = of_the_day(words())
        return meanings(w, q) if w else []
    if p == "/dicdata.aspx":
        return lookup(q)
    if p == "/definitions.aspx":
        return definitions(q)
    if p == "/dic_ac.aspx":
        return autocomplete(q)
    if p == "/trending.aspx":
        return trending()
    if p == "/nameoftheday.aspx":
        return name_of_the_day()
    if p == "/pnames.aspx":
        return popular(q.get("g", ""))
    if p == "/namedetail.aspx":
        return [name_entry(n) for n in names() if str(n["id"]) == q.get("id")]
    return None


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "StubServer/1"

    def parse_request(self):
        # The app puts typed words into URLs unencoded; a space in the path is taken as part of it.
        words = self.raw_requestline.split()
        if len(words) > 3 and words[-1].startswith(b"HTTP/"):
            self.raw_requestline = b" ".join([words[0], b"%20".join(words[1:-1]), words[-1]]) + b"\r\n"
        return super().parse_request()

    def answer(self):
        length = int(self.headers.get("Content-Length") or 0)
        # The app posts "[]", or a JSON object: the login and register forms, which travel only in the body.
        posted = json.loads(self.rfile.read(length)) if length else []
        host = (self.headers.get("Host") or "").split(":")[0].lower()
        url = urllib.parse.urlsplit(self.path)
        # Keys are matched without regard to case (the app sends both "BondPrice" and "bondprice").
        q = {k.lower(): v for k, v in urllib.parse.parse_qsl(url.query, keep_blank_values=True)}
        form = {k.lower(): v for k, v in posted.items()} if isinstance(posted, dict) else {}
        out = route(url.path, q, form) if host in HOSTS else None
        if out is None:
            status, ctype, body = 404, "text/plain; charset=utf-8", b"not found\n"
        elif isinstance(out, tuple):
            status, ctype, body = 200, out[0], out[1]
        elif isinstance(out, str):
            status, ctype, body = 200, "text/html; charset=utf-8", out.encode("utf-8")
        else:
            status, ctype, body = 200, "application/json; charset=utf-8", json.dumps(out, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer()

    def do_POST(self):
        self.answer()

    def log_message(self, fmt, *args):
        sys.stderr.write("stub-server: %s %s\n" % (self.headers.get("Host", "") if self.headers else "", fmt % args))


# ---------------------------------------------------------------- certificates

KEY_EXPORT = r"""
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Base64;
public class KeyExport {
    public static void main(String[] a) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(a[0])) { ks.load(in, a[1].toCharArray()); }
        byte[] key = ks.getKey("stub", a[1].toCharArray()).getEncoded();
        System.out.println("-----BEGIN PRIVATE KEY-----");
        System.out.println(Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(key));
        System.out.println("-----END PRIVATE KEY-----");
    }
}
"""


def make_certificates(folder, password="changeit"):
    """Key, certificate (SAN: every host) and trust store, made with the JDK's keytool unless present."""
    os.makedirs(folder, exist_ok=True)
    ks, cert, key, trust = (os.path.join(folder, n) for n in
                            ("keystore.p12", "server-cert.pem", "server-key.pem", "truststore.jks"))
    if all(os.path.exists(f) for f in (cert, key, trust)):
        return cert, key
    for f in (ks, cert, key, trust):
        if os.path.exists(f):
            os.remove(f)
    san = ",".join(["dns:" + h for h in HOSTS] + ["ip:127.0.0.1"])
    run = lambda *a: subprocess.run(a, check=True, stdout=subprocess.PIPE, stderr=subprocess.PIPE)
    run("keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
        "-dname", "CN=" + HOSTS[0], "-ext", "SAN=" + san, "-keystore", ks, "-storetype", "PKCS12",
        "-storepass", password, "-keypass", password)
    run("keytool", "-exportcert", "-rfc", "-alias", "stub", "-keystore", ks, "-storepass", password, "-file", cert)
    src = os.path.join(folder, "KeyExport.java")
    with open(src, "w") as f:
        f.write(KEY_EXPORT)
    pem = run("java", src, ks, password).stdout
    with open(key, "wb") as f:
        f.write(pem)
    os.chmod(key, 0o600)
    run("keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", cert, "-keystore", trust,
        "-storetype", "JKS", "-storepass", password)
    return cert, key


def main():
    global STORE
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--certs", default=os.path.join(ROOT, "target", "stub-server"))
    ap.add_argument("--bind", default="127.0.0.1")
    args = ap.parse_args()
    STORE = Store(os.path.join(HERE, "data"))
    cert, key = make_certificates(args.certs)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    plain = ThreadingHTTPServer((args.bind, 80), Handler)
    secure = ThreadingHTTPServer((args.bind, 443), Handler)
    # The handshake runs in each request's thread, so one slow client holds up no other.
    secure.socket = ctx.wrap_socket(secure.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=secure.serve_forever, daemon=True).start()
    # A host map for this address (for a server bound to another loopback address than stubs/hosts names).
    with open(os.path.join(args.certs, "hosts"), "w") as f:
        f.write("%s %s\n" % (args.bind, " ".join(HOSTS)))
    sys.stderr.write("stub-server: certificates %s, http and https on %s\n" % (args.certs, args.bind))
    try:
        plain.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
