/*
 * Builds the server's request URLs as strings. Each method joins one fixed host and path prefix
 * with its arguments, separated by "/", in the order written in its return statement. Arguments
 * are inserted as given, without URL encoding, so a value that contains "/" adds extra path
 * segments. Double and long values become text through Java string concatenation.
 */
package com.quamevo.zhaoyixia.api;

/**URL常量
 */
public class ApiUrls {



	
	
	/**
	 * 添加\取消对分享的点赞
	 * 拼接由Post,Target_user_id,Share_id3个参数构成;
	 * @Target_user_id-分享发布者id
	 * @Share_id-分享id
	 * @Post为1则为点赞,0为取消点赞;
	 */
	
	public static String GET_COMMONE_PRAISE(String target_user_id, String share_id,boolean post) {
		// The last segment is 1 when post is true and 0 when it is false.
		return "http://203.0.113.10:8080/zhaoyixia/userShare/praise/"+"/"+target_user_id+"/"+share_id+"/"+(post? 1:0);
	}


	/**
	 * 搜索附近的热门分享
	 * 拼接由Latitude,Longitude,User_id,Page4个参数构成;
	 * @User_id-用户id 
	 * @Page-分页序列从1
	 * @Latitude-所在地纬度
	 * @Longitude-所在地经度
	 */
	public static String GET_HOT_CLOSE(double latitude,double longitude,String user_id, String page) {
		// Doubles are written with Double.toString, so 0 becomes "0.0" and 39.9 becomes "39.9";
		// latitude comes before longitude.
		return "http://203.0.113.10:8080/zhaoyixia/userShare/hot/nearby/"+"/"+latitude+"/"+longitude+"/"+user_id+"/"+page;
	}
	

	/**
	 * 浏览所有热门分享
	 * 拼接由User_id,Page2个参数构成;
	 * @User_id-用户id 
	 * @Page-分页序列从1
	 */

	public static String GET_HOT_ALL(String user_id,String page) {
		return "http://203.0.113.10:8080/zhaoyixia/userShare/hot/"+"/"+user_id+"/"+page;
	}

	/**
	 * 浏览所有本人和本人关注的其他用户的分享 即首页信息流分享WEB
	 * 拼接由User_id,Page2个参数构成;
	 * @User_id-用户id
	 */

	public static final String GET_HOT_FOLLOW(String user_id, String page) {

		return "http://203.0.113.10:8080/zhaoyixia/userShare/follow/"+"/"+user_id+"/"+page;
	}

	/**
	 * 社交分享 给url拼接一个shareId--社交分享id
	 * 拼接由Share_id,User_id2个参数构成;
	 * @Share_id-社交分享id
	 * @User_id-用户id
	 */

	public static final String GET_SOCIAL_SHARE_DETAIL(String share_id,String user_id) {

		// Share id comes before user id here, unlike the user-first order of the listing URLs.
		return "http://203.0.113.10:8080/zhaoyixia/userShare/detail/"+"/"+share_id+"/"+user_id;

	} 
	/**
	 * 获取个人简介与它的分享信息
	 * 拼接由:Target_user_id,User_id2个参数构成;
	 * @User_id-登陆人
	 * @Target_user_id-被访问人
	 */

	public static final String GET_SOCIAL_SHARE_PROFIL_SHARE(String target_user_id ,String user_id) {

		return "http://203.0.113.10:8080/zhaoyixia/user/info/"+"/"+target_user_id+"/"+user_id;

	}
	/**
	 * 获取用户的分享信息列表
	 * user_id-登陆人
	 * target_user_id-被访问人
	 * limit-起始页 
	 */
	public static final String GET_SOCIAL_SHARE_USER_SHARE(String user_id ,String target_user_id,String page ) {

		// The path order is user_id, then target_user_id, then page.
		return "http://203.0.113.10:8080/zhaoyixia/userShare/"+"/"+user_id+"/"+target_user_id+"/"+page;

	}
	/**
	 * 获取目标用户的粉丝列表
	 * limit-起始页
	 * target_user_id-被访问人
	 * User_id-登陆人
	 */
	public static final String GET_SOCIAL_FANS(String user_id ,String target_user_id,String page) {

		return "http://203.0.113.10:8080/zhaoyixia/user/fans/list/"+"/"+user_id+"/"+target_user_id+"/"+page;

	}
	/**
	 * 获取目标用户的关注列表
	 * limit-起始页
	 * user_id-被访问人
	 * target_user_id-登陆人
	 */

	public static final String GET_SOCIAL_FOLLOWS(String user_id ,String target_user_id,String page) {

		// target_user_id is placed before user_id, the reverse of the parameter order, while the
		// fans URL above keeps user_id first.
		return "http://203.0.113.10:8080/zhaoyixia/user/follow/list/"+"/"+target_user_id+"/"+user_id+"/"+page;

	}
	/**
	 * 关注\取关某人
	 * 
	 * 拼接两个参数;
	 * @User_id-用户编号
	 * @Target_user_id-目标用户编号
	 */

	public static final String GET_SOCIAL_DO_FOLLOW(String target_user_id,String user_id ) {

		// The target user comes before the acting user in the path.
		return "http://203.0.113.10:8080/zhaoyixia/user/follow/"+"/"+target_user_id+"/"+user_id;

	}
	/**
	 * 获取推荐关注
	 * 拼接由:User_id,limit2个参数构成;
	 * @User_id-用户编号
	 * @limit-起始页
	 */

	public static final String GET_SOCIAL_RECOMMEND(String user_id ,String limit) {

		return "http://203.0.113.10:8080/zhaoyixia/user/recommend/"+"/"+user_id+"/"+limit;

	} 

	/**
	 * 搜索目标用户的关注列表
	 *user_id-登陆人
	 * target_user_id-被访问人
	 */

	public static final String GET_SOCIAL_SEARCH_FOLLOW(String user_id ,String target_user_id ) {

		return "http://203.0.113.10:8080/zhaoyixia/user/follow/search/"+"/"+user_id+"/"+target_user_id;

	} 
	/**
	 * 搜索目标用户的粉丝列表
	 *字段同上
	 */

	public static final String GET_SOCIAL_SEARCH_FANS(String user_id ,String target_user_id ){

		return "http://203.0.113.10:8080/zhaoyixia/user/fans/search/"+"/"+user_id+"/"+target_user_id;

	} 


	/**
	 * 获取店铺分页列表 返回店铺按距离从近到远进行分页
	 * 拼接limit(分页) 
	 * limit-起始页
	 */

	public static final String GET_LOCATION_SHOP(int limit ) {

		// The int page value is appended as plain decimal text.
		return "http://203.0.113.10:8080/zhaoyixia/shop/list/brief/"+"/"+limit;

	} 
	
	/**
	 * 获取地图版本
	 * @param city_code--城市编号 0代表进入发布详情无编号
	 */
	public static final String GET_MAP_DOWNLOAD_INFO_VERSION(String city_code,long cur_ver ) {

		// city_code comes first, then cur_ver as decimal text.
		return "http://203.0.113.10:8080/zhaoyixia/map/market/"+"/"+city_code+"/"+cur_ver;

	} 
	
	
	/**
	 * 获取该位置周边的商铺信息
	 *
	 * 经度:location_x  
	 * 纬度:location_y
	 */
	
	public static final String GET_LOCATION_MARKET(double location_x, double location_y) {
		// location_x comes first, then location_y, each written with Double.toString.
		return "http://203.0.113.10:8080/zhaoyixia/lbs/poi/market/"+"/"+location_x+"/"+location_y;

	}

	/**
	 * 获取该位置周边的商铺信息
	 *
	 * 用户id:user_id
	 * 经度:location_x
	 * 纬度:location_y
	 */

	public static final String GET_LOCATION_MARKET_MYID(String user_id,double location_x, double location_y) {
		// Same path as GET_LOCATION_MARKET, with user_id inserted before the two coordinates.
		return "http://203.0.113.10:8080/zhaoyixia/lbs/poi/market/"+"/"+user_id+"/"+location_x+"/"+location_y;

	}

	/**
	 * 获取商铺优惠券信息
	 *
	 * 优惠券id:coupon_id
	 */

	public static final String GET_LOCATION_MARKET_COUPON(String coupon_id) {
		return "http://203.0.113.10:8080/zhaoyixia/market/coupon/"+"/"+coupon_id;

	}
	

}
