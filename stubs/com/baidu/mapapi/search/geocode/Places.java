// Stand-in for the map search SDK's data (not served by any registry here): the small table of
// districts (province, city, district, centre latitude and longitude) that the stand-in GeoCoder
// answers from.
package com.baidu.mapapi.search.geocode;

final class Places {

	static final String[][] NAMES = {
		{ "北京市", "北京市", "朝阳区" },
		{ "北京市", "北京市", "海淀区" },
		{ "上海市", "上海市", "浦东新区" },
		{ "上海市", "上海市", "徐汇区" },
		{ "天津市", "天津市", "和平区" },
		{ "重庆市", "重庆市", "渝中区" },
		{ "广东省", "广州市", "天河区" },
		{ "广东省", "深圳市", "南山区" },
		{ "浙江省", "杭州市", "西湖区" },
		{ "湖北省", "武汉市", "洪山区" },
		{ "四川省", "成都市", "武侯区" },
		{ "江苏省", "南京市", "玄武区" },
		{ "陕西省", "西安市", "雁塔区" },
		{ "湖南省", "长沙市", "岳麓区" },
	};

	/** Centre of each district in NAMES, as { latitude, longitude }. */
	static final double[][] CENTRES = {
		{ 39.92, 116.44 },
		{ 39.96, 116.30 },
		{ 31.22, 121.54 },
		{ 31.19, 121.44 },
		{ 39.12, 117.20 },
		{ 29.55, 106.57 },
		{ 23.12, 113.36 },
		{ 22.53, 113.93 },
		{ 30.26, 120.13 },
		{ 30.50, 114.34 },
		{ 30.64, 104.04 },
		{ 32.05, 118.80 },
		{ 34.22, 108.95 },
		{ 28.23, 112.93 },
	};

	private Places() {
	}
}
