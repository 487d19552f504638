"""Checks of the server replacement's answers, computed from a copy of its store (no ports needed).
Run: PYTHONDONTWRITEBYTECODE=1 python3 -m unittest discover -s stubs/server"""
import json
import os
import shutil
import tempfile
import unittest

import server


class ServerTest(unittest.TestCase):
    def setUp(self):
        self.dir = tempfile.mkdtemp()
        shutil.copytree(os.path.join(server.HERE, "data"), self.dir, dirs_exist_ok=True)

    def tearDown(self):
        shutil.rmtree(self.dir)

    def load(self):
        server.STORE = server.Store(self.dir)

    def test_new_item_shows_in_its_category_and_home_slot(self):
        path = os.path.join(self.dir, "news.json")
        with open(path, encoding="utf-8") as f:
            news = json.load(f)
        news["items"].append({"id": 1999, "category": 7, "title": "new", "desc": "<p>d</p>", "source": "s",
                              "time": "12/31/2030 1:05:00 PM", "image": "images/news/1999.jpg"})
        with open(path, "w", encoding="utf-8") as f:
            json.dump(news, f)
        self.load()
        home = server.route("/AndroidHomeNew.aspx", {})["results"]
        self.assertEqual(35, len(home))
        self.assertEqual("1999", home[10]["link"])  # first sports slot
        self.assertEqual("12/31/2030 1:05:00 PM", home[10]["Time"])
        self.assertEqual("d", home[10]["desc"])
        self.assertEqual("1999", server.route("/AndroidUnewsdata.aspx", {"cat": "7"})["results"][0]["link"])

    def test_prize_bond_check_finds_exactly_the_matching_numbers(self):
        self.load()
        found = server.route("/GetFinanceData.asmx/GetPBResults",
                             {"bondprice": "750", "drawid": "101", "srange": "482910,482915|100250,100250|999999,999999|"})
        self.assertEqual([(100250, 3), (482915, 1)], sorted((r["BondNumber"], r["Prize"]) for r in found))
        self.assertEqual([], server.route("/GetFinanceData.asmx/GetPBResults",
                                          {"bondprice": "100", "drawid": "101", "srange": "482915,482915|"}))


if __name__ == "__main__":
    unittest.main()
