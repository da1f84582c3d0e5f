[{"app_name":"Word Garden","package_name":"com.example.wordgarden","icon_url":"http://ad-server/icon4.png"},
{"app_name":"Tiny Tunes","package_name":"com.example.tinytunes","icon_url":"http://ad-server/icon3.png"},
{"app_name":"Star Map","package_name":"com.example.starmap","icon_url":"http://ad-server/icon1.png"}]
