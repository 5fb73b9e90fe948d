/*
 * Unit tests for the static parsers that turn service JSON arrays, or for users a JSON object,
 * into domain objects. They fix the shared contract: null or empty input gives null, list calls
 * keep element order, and single-object calls read element 0. They also fix each parser's quirks:
 * keys stored under other field names, values converted between strings and numbers, empty strings
 * kept for some fields and dropped for others, and records that come back as null slots. Fields
 * without getters are read by reflection through stored.
 */
package com.fenrolio.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenrolio.main.adapter.UserInfo;
import com.fenrolio.main.adapter.domain.AccountApply;
import com.fenrolio.main.adapter.domain.CarType;
import com.fenrolio.main.adapter.domain.InsuranceCar;
import com.fenrolio.main.adapter.domain.MatchInfo;
import com.fenrolio.main.adapter.domain.Orders;
import com.fenrolio.main.adapter.domain.ParkingOrder;
import com.fenrolio.main.adapter.domain.StationInfo;
import com.fenrolio.main.adapter.domain.StationOrders;
import com.fenrolio.main.adapter.domain.StationleasedOrder;
import com.fenrolio.main.adapter.domain.UserAccount;
import com.fenrolio.main.adapter.domain.UserBankInfo;
import com.fenrolio.main.pay.utils.PayOrder;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Functions calls turn the services' JSON arrays into domain objects (org.json needs Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

	/**
	 * org.json parses leniently, so the unquoted keys and single-quoted strings used in every
	 * fixture here are accepted.
	 */
	private static JSONArray array(String json) throws Exception {
		return new JSONArray(json);
	}

	/** A stored value of a class whose screens read it through no getter. */
	private static Object stored(Object o, String name) throws Exception {
		// getDeclaredField searches only the runtime class, so a field declared in a superclass
		// throws NoSuchFieldException; setAccessible lets private fields be read.
		Field field = o.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(o);
	}

	@Test
	public void nullOrEmptyInputGivesNull() throws Exception {
		// Every parser is called once with null and once with an empty array, and both calls must
		// return null rather than an empty result.
		for (JSONArray in : new JSONArray[] {null, new JSONArray()}) {
			assertNull(AccountApplyFunctions.getApplies(in));
			assertNull(AccountApplyFunctions.getApply(in));
			assertNull(CarTypeFunctions.getCarType(in));
			assertNull(InsuranceBaseTypeFuntions.getInsuranceBases(in));
			assertNull(InsuranceCarFunctions.getInsuranceCar(in));
			assertNull(LoginResFunctions.getLoginRes(in));
			assertNull(MatchInfoFunctions.getMatchInfo(in));
			assertNull(OrdersFuntion.getOrderData(in));
			assertNull(ParkingOrderFunctions.getOrdersData(in));
			assertNull(ParkingOrderFunctions.getOrderData(in));
			assertNull(PayOrderFuntions.getOrders(in));
			assertNull(PayOrderFuntions.getOrderDetail(in));
			assertNull(PayTypeFuntions.getTypeDetail(in));
			assertNull(ReturnDataFunctions.getReturnData(in));
			assertNull(StationFunction.getStationInfos(in));
			assertNull(StationFunction.getStationList(in));
			assertNull(StationFunction.getStationDetail(in));
			assertNull(StationLeasedInfoFunctions.getstationleasedInfo(in));
			assertNull(StationOrderFunction.getStationOrders(in));
			assertNull(StationOrderFunction.getStationOrder(in));
			assertNull(UserAccountFunctions.getAccounts(in));
			assertNull(UserBankFunctions.getBankInfos(in));
		}
		// UserFunctions takes a JSONObject, so it is checked on its own, including an object with
		// no keys.
		assertNull(UserFunctions.getUserInfo(null));
		assertNull(UserFunctions.getUserInfo(new JSONObject()));
	}

	@Test
	public void listsKeepOrderAndSingleCallsTakeTheFirstElement() throws Exception {
		// Two records, the second with only a name; getApplies keeps JSON order and getApply reads
		// index 0, giving the first name.
		JSONArray json = array("[{bankname:'工商银行',bankNo:'6222',name:'张三',amount:'100.00',status:'0',dealDate:'2015-11-21'},{name:'李四'}]");
		AccountApply[] applies = AccountApplyFunctions.getApplies(json);
		assertEquals(2, applies.length);
		assertEquals("6222", stored(applies[0], "bankNo"));
		assertEquals("2015-11-21", stored(applies[0], "dealDate"));
		assertEquals("李四", stored(applies[1], "name"));
		assertEquals("张三", stored(AccountApplyFunctions.getApply(json), "name"));

		// The first element has no typeDesc, so reading index 1 shows the array is mapped element
		// by element.
		assertEquals("交强险", InsuranceBaseTypeFuntions.getInsuranceBases(array("[{id:'1'},{id:'2',typeDesc:'交强险',parentId:'1'}]"))[1].getTypeDesc());
		InsuranceCar[] cars = InsuranceCarFunctions.getInsuranceCar(array("[{plateNo:'京A12345',realPrice:'900'},{plateNo:'京B54321'}]"));
		assertEquals("900", stored(cars[0], "realPrice"));
		assertEquals("京B54321", cars[1].getPlateNo());

		Orders[] orders = OrdersFuntion.getOrderData(array("[{nCount:'2',date:'2015-11-20'},{date:'2015-11-21'}]"));
		// nCount sent as the string '2' is stored as the int 2.
		assertEquals(2, stored(orders[0], "nCount"));
		assertEquals("2015-11-21", orders[1].getDate());

		json = array("[{orderNo:'1001',planBeg:'2015-11-20 08:00',prepaid:'10',flag:'0'},{orderNo:'1002',flag:'3'}]");
		// getOrdersData returns every record, while getOrderData on the same array returns only
		// the first, order 1001.
		assertEquals("3", ParkingOrderFunctions.getOrdersData(json)[1].getFlag());
		ParkingOrder order = ParkingOrderFunctions.getOrderData(json);
		assertEquals("1001", order.getOrderNo());
		assertEquals("2015-11-20 08:00", order.getPlanBeg());

		// Single-object call: element 0's rsa is returned and the second element is ignored.
		assertEquals("RSA", PayTypeFuntions.getTypeDetail(array("[{partnerNo:'P1',rsa:'RSA'},{rsa:'x'}]")).getRsa());
		assertEquals("1", ReturnDataFunctions.getReturnData(array("[{dataRes:'0'},{dataRes:'1'}]"))[1].getDataRes());
		// balance and isPayPwd arrive as the numbers 0 and 1 and come back as the strings '0' and
		// '1'; the empty second object still parses.
		UserAccount account = UserAccountFunctions.getAccounts(array("[{accountName:'张三',balance:0,isPayPwd:1},{}]"))[0];
		assertEquals("0", account.getBalance());
		assertEquals("1", account.getIsPayPwd());
		// Here nCount is a JSON number, and the getter returns an int.
		UserBankInfo[] banks = UserBankFunctions.getBankInfos(array("[{nCount:2,bankNo:'6222'},{boundID:'9',typeDes:'建设银行'}]"));
		assertEquals(2, banks[0].getnCount());
		assertEquals("建设银行", banks[1].getTypeDes());

		json = array("[{nCount:30,gasType:'92#',status:'-1',infoType:'2'},{gasType:'95#'}]");
		assertEquals("95#", StationOrderFunction.getStationOrders(json)[1].getGasType());
		// getStationOrder reads element 0: nCount 30, status '-1', infoType '2'.
		StationOrders so = StationOrderFunction.getStationOrder(json);
		assertEquals(30, so.getnCount());
		assertEquals("-1", so.getStatus());
		assertEquals("2", so.getInfoType());
	}

	@Test
	public void keysStoredUnderOtherNames() throws Exception {
		// telephone_number is exposed through getTel and image through getImageUrl.
		UserInfo user = UserFunctions.getUserInfo(new JSONObject("{name:'张三',telephone_number:'13800138000',image:'http://x/a.png'}"));
		assertEquals("13800138000", user.getTel());
		assertEquals("http://x/a.png", user.getImageUrl());
		// date is exposed as the login date.
		assertEquals("2015-11-20", LoginResFunctions.getLoginRes(array("[{date:'2015-11-20',flag:'1'}]"))[0].getLoginDate());
		CarType type = CarTypeFunctions.getCarType(array("[{typeID:'12',typeName:'奥迪',path:'http://x/12.png'}]"))[0];
		assertEquals("12", type.getTypeId());
		assertEquals("奥迪", type.getTypeName());
		// addr is exposed through getAdd.
		assertEquals("长安街1号", ParkingOrderFunctions.getOrderData(array("[{addr:'长安街1号'}]")).getAdd());

		// PayOrder stores the service keys under snake_case names: orderNo becomes no_order,
		// typeName name_goods, typeDesc info_order, amount money_order, validOrder valid_order and
		// busiPartner busi_partner.
		PayOrder pay = PayOrderFuntions.getOrderDetail(array("[{orderNo:'0968',typeName:'订单',typeDesc:'描述',amount:'100.00',validOrder:'600',busiPartner:'P1'},{orderNo:'x'}]"));
		assertEquals("0968", stored(pay, "no_order"));
		assertEquals("订单", stored(pay, "name_goods"));
		assertEquals("描述", stored(pay, "info_order"));
		assertEquals("100.00", stored(pay, "money_order"));
		assertEquals("600", stored(pay, "valid_order"));
		assertEquals("P1", stored(pay, "busi_partner"));
		// getOrders maps every element, so an empty first object does not stop the second.
		assertEquals("x", stored(PayOrderFuntions.getOrders(array("[{},{orderNo:'x'}]"))[1], "no_order"));

		// addr becomes address and occurDate becomes time.
		StationleasedOrder lease = StationLeasedInfoFunctions.getstationleasedInfo(array("[{addr:'朝阳路',occurDate:'2015-11-20'}]"))[0];
		assertEquals("朝阳路", stored(lease, "address"));
		assertEquals("2015-11-20", stored(lease, "time"));

		// id becomes the station id, amount the price, num the order number and date the occur
		// date.
		StationOrders so = StationOrderFunction.getStationOrder(array("[{id:'7',amount:'6.5',num:'N1',date:'2015-11-20'}]"));
		assertEquals("7", so.getStationID());
		assertEquals("6.5", so.getPrice());
		assertEquals("N1", so.getOrderNo());
		assertEquals("2015-11-20", so.getOccurDate());

		// One record fills several fields: name feeds both getName and getAreaName, path both
		// image getters, price1 and price2 the two prices, score and score1 the service and
		// quality scores, id the area id, mark the condition and station_id the station id; title
		// is not used while name is non-empty.
		StationInfo s = StationFunction.getStationDetail(array("[{station_id:'S1',title:'T',name:'国贸停车场',address:'建国门外',price1:'5',price2:'8',"
				+ "path:'http://x/s.png',score:'4',score1:'5',id:'110',mark:'1'}]"));
		assertEquals("S1", s.getStationID());
		assertEquals("国贸停车场", s.getName());
		assertEquals("国贸停车场", s.getAreaName());
		assertEquals("建国门外", s.getAddr());
		assertEquals("5", s.getPrice());
		assertEquals("8", s.getPirce2());
		assertEquals("http://x/s.png", s.getImageurl());
		assertEquals("http://x/s.png", s.getAreaPath());
		assertEquals("4", s.getServerScore());
		assertEquals("5", s.getQualityScore());
		assertEquals("110", s.getAreaID());
		assertEquals("1", s.getCondition());

		// The T between date and time is replaced by a space, so 2015-11-20T08:30 becomes
		// 2015-11-20 08:30.
		MatchInfo match = MatchInfoFunctions.getMatchInfo(array("[{pubDate:'2015-11-20T08:30',matchCount:'3',flag:'1'}]"))[0];
		assertEquals("2015-11-20 08:30", stored(match, "pubDate"));
		assertEquals("1", stored(match, "flag"));
	}

	@Test
	public void stationLocationIsLngLatAndDistanceIsNumeric() throws Exception {
		// location is a [longitude, latitude] pair, so [116.404, 39.915] gives longitude 116.404
		// and latitude 39.915. distance is stored as a string whether sent as 350 or '12'. In the
		// second record the separate lat and lng keys (40.1, 116.3) are what the getters return.
		List<StationInfo> list = StationFunction.getStationList(array("[{location:[116.404,39.915],distance:350},{location:[116.5,39.9],distance:'12',lat:'40.1',lng:'116.3'}]"));
		assertEquals(2, list.size());
		assertEquals(116.404, list.get(0).getLongitude(), 1e-9);
		assertEquals(39.915, list.get(0).getLatitude(), 1e-9);
		assertEquals("350", list.get(0).getDistance());
		assertEquals("12", list.get(1).getDistance());
		assertEquals(40.1, list.get(1).getLatitude(), 1e-9);
		assertEquals(116.3, list.get(1).getLongitude(), 1e-9);
		// getStationInfos also reads location, and the empty first object still yields an element.
		assertEquals(39.9, StationFunction.getStationInfos(array("[{},{location:[116.5,39.9]}]"))[1].getLatitude(), 1e-9);
	}

	@Test
	public void emptyValuesAreSkippedExceptWhereStoredAndStatusRecordsGiveNull() throws Exception {
		// Empty strings are kept for plateNo and price.
		InsuranceCar car = InsuranceCarFunctions.getInsuranceCar(array("[{plateNo:'',price:''}]"))[0];
		assertEquals("", car.getPlateNo());
		assertEquals("", stored(car, "price"));
		// nCount keeps '' while an empty orderNo is skipped and stays null.
		ParkingOrder order = ParkingOrderFunctions.getOrderData(array("[{nCount:'',orderNo:''}]"));
		assertEquals("", stored(order, "nCount"));
		assertNull(order.getOrderNo());
		// notifyUrl keeps '' while an empty orderNo leaves no_order null.
		PayOrder pay = PayOrderFuntions.getOrderDetail(array("[{notifyUrl:'',orderNo:''}]"));
		assertEquals("", stored(pay, "notify_url"));
		assertNull(stored(pay, "no_order"));
		// An empty name falls back to title, and an empty mark is kept as ''.
		StationInfo s = StationFunction.getStationDetail(array("[{title:'国贸',name:'',mark:''}]"));
		assertEquals("国贸", s.getName());
		assertEquals("", s.getCondition());
		// An empty typeID leaves getTypeId null.
		assertNull(CarTypeFunctions.getCarType(array("[{typeID:'',typeName:null}]"))[0].getTypeId());
		// An empty bankname is skipped.
		assertNull(stored(AccountApplyFunctions.getApply(array("[{bankname:''}]")), "bankname"));
		// nCount -1 is read back as 0.
		assertEquals(0, UserBankFunctions.getBankInfos(array("[{nCount:-1}]"))[0].getnCount());

		// The second record carries dataRes and becomes a null slot, while the array keeps its
		// length of two.
		StationleasedOrder[] leases = StationLeasedInfoFunctions.getstationleasedInfo(array("[{payType:'',addr:''},{dataRes:'0'}]"));
		assertEquals("", stored(leases[0], "payType"));
		assertNull(stored(leases[0], "address"));
		assertNull(leases[1]);
		// Record 0 parses; record 1 carries dataRes and record 2 has an empty username, and both
		// become null slots.
		MatchInfo[] matches = MatchInfoFunctions.getMatchInfo(array("[{id:'1'},{dataRes:'0'},{id:'3',username:''}]"));
		assertNotNull(matches[0]);
		assertNull(matches[1]);
		assertNull(matches[2]);
	}
}
