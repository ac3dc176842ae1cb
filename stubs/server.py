"""A stub of the app's web server: hot, list by level and search, computed from writings.json.

Run: python3 stubs/server.py PORT. Answers JSON in UTF-8 on 127.0.0.1:PORT.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 5
HOT_SIZE = 3

with open(os.path.join(os.path.dirname(__file__), "writings.json"), encoding="utf-8") as f:
    LEVELS = json.load(f)  # LEVELS[level] is that level's writings


def matches(writing, key):
    text = " ".join([writing["title"], writing["etitle"]] + writing["content"] + writing["econtent"])
    return key.lower() in text.lower()


def paged(writings, page):
    total = len(writings)
    return {"total": total, "totalPage": (total + PAGE_SIZE - 1) // PAGE_SIZE, "page": page,
            "list": writings[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/hot":
            body = [{"level": level, "list": writings[:HOT_SIZE]} for level, writings in enumerate(LEVELS)]
        elif url.path == "/list":
            body = paged(LEVELS[int(q["level"])], int(q["page"]))
        elif url.path == "/search":
            level = int(q["level"])
            pool = [w for ws in LEVELS for w in ws] if level == -1 else LEVELS[level]
            body = paged([w for w in pool if matches(w, q.get("key", ""))], int(q["page"]))
        else:
            self.send_error(404)
            return
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
