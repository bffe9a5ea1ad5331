"""Stand-in for the app's content host http://files.example/.

Serves the files under stubs/content by the request's path. The app reaches it through the
JVM's proxy setting (http.proxyHost/http.proxyPort), so a request line holds the absolute URI,
e.g. GET http://files.example/gif-list.txt; only its path picks the file.
Usage: python3 stubs/content_server.py PORT
"""
import functools
import http.server
import os
import sys
import urllib.parse

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'content')


class Handler(http.server.SimpleHTTPRequestHandler):
    def translate_path(self, path):
        return super().translate_path(urllib.parse.urlsplit(path).path)

    def log_message(self, format, *args):
        pass


if __name__ == '__main__':
    server = http.server.ThreadingHTTPServer(
        ('127.0.0.1', int(sys.argv[1])), functools.partial(Handler, directory=ROOT))
    server.serve_forever()
