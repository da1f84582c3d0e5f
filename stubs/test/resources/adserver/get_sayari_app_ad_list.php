[{"app_name":"Sky Notes","package_name":"com.example.skynotes","icon_url":"http://ad-server/icon1.png"},
{"app_name":"Pocket Chess","package_name":"com.example.pocketchess","icon_url":"http://ad-server/icon2.png"},
{"app_name":"Rain Radio","package_name":"com.example.rainradio","icon_url":"http://ad-server/icon3.png"}]
