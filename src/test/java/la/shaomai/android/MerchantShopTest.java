/*
 * Drives the merchant side of the app through Robolectric against the local server from
 * ServerTest, and checks both the screens and the rows in server.db. Every test starts logged in
 * as the shop owner, walks screens by clicking views and building the activity each screen
 * started, and waits for server replies before asserting. The private helpers chain in order:
 * openMyShops, then openShop, then openProducts, then openProduct, and each returns only once its
 * screen shows loaded data. Results between screens are handed back by hand with receiveResult, so
 * the tests choose the result code each screen receives.
 */
package la.shaomai.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import la.shaomai.android.activity.my.My_ShopListActivity;
import la.shaomai.android.activity.my.myshop.AddshopActivity;
import la.shaomai.android.activity.my.myshop.MyProductDetailsActivity;
import la.shaomai.android.activity.my.myshop.MyShopActivity;
import la.shaomai.android.activity.my.myshop.MyUpdateShopActivity;
import la.shaomai.android.activity.my.myshop.commodity.CommodityManagementActivity;
import la.shaomai.android.activity.my.myshop.commodity.bean.Pd;
import la.shaomai.android.activity.my.myshop.commodity.bean.PdFenlei;
import la.shaomai.android.activity.my.myshop.pd.My_AddPdImageActivity;
import la.shaomai.android.activity.my.myshop.pd.My_UpdatePdImageActivity;
import la.shaomai.android.activity.my.myshop.pd.My_shop_addspActivity;
import la.shaomai.android.activity.my.myshop.pdtag.AddPdTagActivity;
import la.shaomai.android.activity.my.myshop.pdtag.PdTagListActivity;
import la.shaomai.android.bean.TagGroup;
import la.shaomai.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** A shop owner's shops, dashboard, products, pictures and tags, against the local server. */
public class MerchantShopTest extends ServerTest {

	/**
	 * Runs before every test, so each test begins as the owner; a test that needs someone else
	 * logs in again over this.
	 */
	@Before
	public void logIn() throws Exception {
		login("13800000001", "123456");
	}

	@Test
	public void myShopsListTheOwnersShopsAndOpenTheDashboardWithTheirPermissions() throws Exception {
		// Row 1 of the list is 徐汇面馆, shop 5; clicking it must start the dashboard with that id and
		// the owner's full permission list of 19 entries.
		My_ShopListActivity shops = openMyShops();
		ListView list = (ListView) shops.findViewById(R.id.shopList);
		assertEquals("徐汇面馆", ((TextView) rowView(list, 1).findViewById(R.id.my_vip_cell_shop_name)).getText().toString());
		assertEquals(View.VISIBLE, rowView(list, 1).findViewById(R.id.camers_layout).getVisibility());
		list.performItemClick(null, 1, 1);
		Intent dashboard = shadowOf(shops).getNextStartedActivity();
		assertEquals(5, dashboard.getIntExtra("shopid", -1));
		assertEquals(19, dashboard.getStringArrayListExtra("permission").size());
	}

	@Test
	public void applyingToOpenAShopSendsTheFormWithItsPhoto() throws Exception {
		// Application route: my shops, then the deal page, then the form, which opens with the 美食
		// category and 上海 city already filled in.
		My_ShopListActivity shops = openMyShops();
		click(shops, R.id.dealImage);
		MyDealActivity deal = next(shops, MyDealActivity.class);
		click(deal, R.id.mydeal_forsale);
		AddshopActivity apply = next(deal, AddshopActivity.class);
		assertEquals("美食", text(apply, R.id.tv_addshop_fenlei));
		assertEquals("上海", text(apply, R.id.tv_desc_city_list1));
		type(apply, R.id.et_addshop_name, "小麦烘焙");
		type(apply, R.id.et_addshop_phone, "021-63501234");
		AdapterView<?> photos = (AdapterView<?>) apply.findViewById(R.id.gv_addimage);
		// Item 0 of the photo grid opens the picker; once the upload returns, the grid holds two
		// items and item 1 is the URL later stored as the application's photos.
		photos.performItemClick(null, 0, 0);
		pickPicture(apply, 64, 48);
		waitForCount(photos, 2);
		// Commit must store one application for user 1 with type "1" and region 黄浦区, although only
		// name and phone were typed, and then close the form.
		click(apply, R.id.bt_addshop_commit);
		waitForToast("已经提交在三个工作日内会有工作人员联系您");
		JSONObject application = server.db.rows("shopApplications").get(0);
		assertEquals("小麦烘焙", application.getString("name"));
		assertEquals(1, application.getIntValue("userid"));
		assertEquals("1", application.getString("type"));
		assertEquals("黄浦区", application.getString("regions"));
		assertEquals(photos.getAdapter().getItem(1), application.getString("photos"));
		assertTrue(apply.isFinishing());
	}

	@Test
	public void theApplicationNeedsAPhotoAndAPhoneNumber() throws Exception {
		// The main activity is set up first; the form is then built directly, with no intent.
		Robolectric.buildActivity(MainActivity.class).setup();
		AddshopActivity apply = Robolectric.buildActivity(AddshopActivity.class).setup().get();
		type(apply, R.id.et_addshop_name, "小麦烘焙");
		type(apply, R.id.et_addshop_address, "南京西路1号");
		type(apply, R.id.et_addshop_phone, "12345");
		// The checks run in order: with no photo the commit stops at the toast; with a photo,
		// phone "12345" is rejected as a field error, and neither attempt writes an application.
		click(apply, R.id.bt_addshop_commit);
		assertEquals("必须要上传一张店招", ShadowToast.getTextOfLatestToast());
		AdapterView<?> photos = (AdapterView<?>) apply.findViewById(R.id.gv_addimage);
		photos.performItemClick(null, 0, 0);
		pickPicture(apply, 64, 48);
		waitForCount(photos, 2);
		click(apply, R.id.bt_addshop_commit);
		assertEquals("请输入正确的联系方式", ((EditText) apply.findViewById(R.id.et_addshop_phone)).getError().toString());
		assertTrue(server.db.rows("shopApplications").isEmpty());
	}

	@Test
	public void theDashboardShowsTheShopAndChangesItsBanner() throws Exception {
		MyShopActivity shop = openShop();
		assertEquals("徐汇面馆", text(shop, R.id.tv_shopname));
		click(shop, R.id.rl_publictop_right);
		// The banner upload is asynchronous, so the test polls shop 5's decorate column until it
		// holds a CDN URL; the part after the prefix is the hash the server log must show as
		// stored.
		pickPicture(shop, 64, 48);
		waitFor("the new banner", new Callable<Boolean>() {
			public Boolean call() {
				return row("shops", 5).getString("decorate").startsWith("http://cdn.example/");
			}
		});
		String hash = row("shops", 5).getString("decorate").substring("http://cdn.example/".length());
		assertTrue(LocalServer.log().toString().contains("stored picture " + hash));
	}

	@Test
	public void theDashboardsMenusFollowThePermissions() throws Exception {
		// A hand-built intent gives a staff member only "getOrder"; each of the four menus must
		// toast the no-permission message and start nothing, while the tag menu stays open to
		// them.
		Intent intent = new Intent(context(), MyShopActivity.class).putExtra("shopid", 5).putExtra("shopname", "徐汇面馆")
				.putStringArrayListExtra("permission", new ArrayList<String>(Arrays.asList("getOrder")));
		MyShopActivity member = Robolectric.buildActivity(MyShopActivity.class, intent).setup().get();
		for (int menu : new int[] { R.id.rl_sp, R.id.rl_shopdetails, R.id.rl_publictop_right, R.id.rl_assistant_admin }) {
			click(member, menu);
			assertEquals("您没有权限进行该操作", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(member).getNextStartedActivity());
		}
		click(member, R.id.rl_tag);
		assertEquals(5, next(member, PdTagListActivity.class).getIntent().getIntExtra("shopid", -1));
		// The same intent is reused; this call replaces the permission list with "editPd" alone,
		// which is enough to open product management.
		intent.putStringArrayListExtra("permission", new ArrayList<String>(Arrays.asList("editPd")));
		MyShopActivity editor = Robolectric.buildActivity(MyShopActivity.class, intent).setup().get();
		click(editor, R.id.rl_sp);
		assertEquals(5, next(editor, CommodityManagementActivity.class).getIntent().getIntExtra("shopid", -1));
		// The owner, reached through the shop list, carries every permission, so the product menu
		// opens for shop 5.
		MyShopActivity owner = openShop();
		click(owner, R.id.rl_sp);
		assertEquals(5, shadowOf(owner).getNextStartedActivity().getIntExtra("shopid", -1));
	}

	@Test
	public void editingTheShopChangesItsLogo() throws Exception {
		MyShopActivity shop = openShop();
		click(shop, R.id.rl_shopdetails);
		// The update form opens filled from shop 5, with the current logo as grid item 1; picking
		// a picture replaces item 1 with an uploaded URL, and saving writes it to photo_url.
		MyUpdateShopActivity update = next(shop, MyUpdateShopActivity.class);
		assertEquals("徐汇面馆", text(update, R.id.et_addshop_name));
		assertEquals("021-64000005", text(update, R.id.et_addshop_phone));
		AdapterView<?> logo = (AdapterView<?>) update.findViewById(R.id.gv_addimage);
		assertEquals("http://images.example/shop-5", logo.getAdapter().getItem(1));
		logo.performItemClick(null, 0, 0);
		pickPicture(update, 64, 48);
		waitFor("the uploaded logo", new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(logo.getAdapter().getItem(1)).startsWith("http://images.shop.example/");
			}
		});
		click(update, R.id.bt_addshop_commit);
		waitForFinish(update);
		assertEquals(logo.getAdapter().getItem(1), row("shops", 5).getString("photo_url"));
	}

	@Test
	public void productManagementShowsEachCategorysProductsAndOpensThem() throws Exception {
		// The left list holds the shop's two categories and the right one the first category's
		// products; choosing category 1 shows its one product, id 102.
		CommodityManagementActivity products = openProducts();
		ListView types = (ListView) products.findViewById(R.id.li_fenglei);
		ListView list = (ListView) products.findViewById(R.id.list_right_commdiy);
		assertEquals(Arrays.asList("面食", "小菜"), names(types));
		assertEquals(Arrays.asList("红烧牛肉面", "葱油拌面"), names(list));
		types.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("拍黄瓜"), names(list));
		list.performItemClick(null, 0, 0);
		Intent edit = shadowOf(products).getNextStartedActivityForResult().intent;
		assertEquals(102, edit.getIntExtra("pdid", -1));
		// The add button must open the form for a result with no pdid, only the shop id and both
		// categories.
		click(products, R.id.tv_publictop_right);
		Intent add = shadowOf(products).getNextStartedActivityForResult().intent;
		assertEquals(My_shop_addspActivity.class.getName(), add.getComponent().getClassName());
		assertFalse(add.hasExtra("pdid"));
		assertEquals(5, add.getIntExtra("shopid", -1));
		assertEquals(2, ((List<?>) add.getSerializableExtra("pdTypeList")).size());
	}

	@Test
	public void addingAProductPutsItInItsCategory() throws Exception {
		CommodityManagementActivity products = openProducts();
		click(products, R.id.tv_publictop_right);
		// Peeking keeps the request queued, so the same intent can be handed back to receiveResult
		// with the add screen's result.
		Intent request = shadowOf(products).peekNextStartedActivityForResult().intent;
		My_shop_addspActivity add = nextForResult(products, My_shop_addspActivity.class);
		type(add, R.id.et_addsp_spname, "凉拌木耳");
		type(add, R.id.et_addshop_price, "12.5");
		type(add, R.id.et_addshop_spms, "酸辣爽口");
		// The type field opens a popup list of categories; picking position 1, 小菜, gives the
		// product typeId 101.
		click(add, R.id.tv_editsp_type);
		((ListView) popup().getContentView().findViewById(R.id.lv_fenlei)).performItemClick(null, 1, 1);
		assertEquals("小菜", text(add, R.id.tv_editsp_type));
		click(add, R.id.rl_add_shop_image);
		Intent images = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(My_AddPdImageActivity.class.getName(), images.getComponent().getClassName());
		// The picture screen itself is not run; its result, code 405 with the URL in both extras
		// the form reads, is delivered directly.
		shadowOf(add).receiveResult(images, 405, new Intent().putExtra("pic", "http://images.example/muer")
				.putExtra("urls", new String[] { "http://images.example/muer" }));
		// Saving stores the product with typeId 101, price 12.5, state 1 and the picture first in
		// pics, and the server's per-category query for type 101 returns it too.
		click(add, R.id.tv_myshop_addsp);
		waitForFinish(add);
		JSONObject pd = server.db.first("products", "name", "凉拌木耳");
		assertEquals(101, pd.getIntValue("typeId"));
		assertEquals(12.5, pd.getDoubleValue("price"), 0);
		assertEquals(1, pd.getIntValue("state"));
		assertEquals("http://images.example/muer", pd.getJSONArray("pics").getJSONObject(0).getString("url"));
		assertTrue(call("/App/pd/getPdByType?typeId=101&page=1&row=20&shopid=" + pd.getIntValue("shopid"))
				.getJSONArray("list").toJSONString().contains("凉拌木耳"));
		// The form finishes with 114; passed back to the list, that makes it reload, now showing
		// 小菜's products with the new one last.
		assertEquals(114, shadowOf(add).getResultCode());
		shadowOf(products).receiveResult(request, 114, shadowOf(add).getResultIntent());
		final ListView list = (ListView) products.findViewById(R.id.list_right_commdiy);
		waitFor("the new product", new Callable<Boolean>() {
			public Boolean call() {
				return names(list).equals(Arrays.asList("拍黄瓜", "凉拌木耳"));
			}
		});
	}

	@Test
	public void aNewProductNeedsAllFieldsAPictureAndAPrice() throws Exception {
		CommodityManagementActivity products = openProducts();
		click(products, R.id.tv_publictop_right);
		My_shop_addspActivity add = nextForResult(products, My_shop_addspActivity.class);
		type(add, R.id.et_addsp_spname, "凉拌木耳");
		// The checks run in order: no category gives the blank-field toast, no picture the picture
		// toast, price 0 the price toast. Typing 1.239 leaves 1.23 in the field, so digits past
		// two decimals are cut, not rounded, which would give 1.24.
		type(add, R.id.et_addshop_price, "0");
		type(add, R.id.et_addshop_spms, "酸辣爽口");
		click(add, R.id.tv_myshop_addsp);
		assertEquals("不能有空白哦", ShadowToast.getTextOfLatestToast());
		click(add, R.id.tv_editsp_type);
		((ListView) popup().getContentView().findViewById(R.id.lv_fenlei)).performItemClick(null, 0, 0);
		click(add, R.id.tv_myshop_addsp);
		assertEquals("至少得上传一张图片", ShadowToast.getTextOfLatestToast());
		click(add, R.id.rl_add_shop_image);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 405,
				new Intent().putExtra("pic", "http://images.example/muer").putExtra("urls", new String[] { "http://images.example/muer" }));
		click(add, R.id.tv_myshop_addsp);
		assertEquals("商品价格必须大于0", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_addshop_price, "1.239");
		assertEquals("1.23", text(add, R.id.et_addshop_price));
		// None of the rejected attempts may create the product.
		assertNull(server.db.first("products", "name", "凉拌木耳"));
	}

	@Test
	public void editingAProductSavesItsNewPrice() throws Exception {
		// Position 0 of the first category is product 100; the form shows it with the price as
		// "22.00" and one linked tag group in the sliding list.
		My_shop_addspActivity edit = openProduct(openProducts(), 0);
		assertEquals("编辑商品", text(edit, R.id.tv_my_addsp_title));
		assertEquals("红烧牛肉面", text(edit, R.id.et_addsp_spname));
		assertEquals("22.00", text(edit, R.id.et_addshop_price));
		assertEquals("面食", text(edit, R.id.tv_editsp_type));
		waitForCount((ListView) edit.findViewById(R.id.sliding_listview), 1);
		// Saving price 24 returns 112 and must keep the product's tag links as [100].
		type(edit, R.id.et_addshop_price, "24");
		click(edit, R.id.tv_myshop_addsp);
		waitForFinish(edit);
		assertEquals(112, shadowOf(edit).getResultCode());
		assertEquals(24.0, row("products", 100).getDoubleValue("price"), 0);
		assertEquals("[100]", row("products", 100).getJSONArray("pdTagIds").toJSONString());
	}

	@Test
	public void deletingAProductTakesItOffTheList() throws Exception {
		CommodityManagementActivity products = openProducts();
		// Position 1 is product 101; after the confirm popup, deletion sets its state to 0 rather
		// than removing the row and returns 113.
		My_shop_addspActivity edit = openProduct(products, 1);
		click(edit, R.id.del_sp);
		confirmPopup();
		waitForFinish(edit);
		assertEquals(0, row("products", 101).getIntValue("state"));
		assertEquals(113, shadowOf(edit).getResultCode());
		// Handing the 113 result back to the list makes it reload with only the first product
		// left.
		shadowOf(products).receiveResult(shadowOf(products).getNextStartedActivityForResult().intent, 113,
				shadowOf(edit).getResultIntent());
		ListView list = (ListView) products.findViewById(R.id.list_right_commdiy);
		waitForCount(list, 1);
		assertEquals(Arrays.asList("红烧牛肉面"), names(list));
	}

	@Test
	public void anotherUserCanNeitherLoadNorDeleteTheShopsProduct() throws Exception {
		// A second account opens shop 5's product 100: loading fails with a toast, and delete is
		// refused after the confirm, so the product keeps state 1 and the screen stays open.
		login("13800000002", "654321");
		Intent intent = new Intent(context(), My_shop_addspActivity.class).putExtra("shopid", 5).putExtra("pdid", 100);
		My_shop_addspActivity edit = Robolectric.buildActivity(My_shop_addspActivity.class, intent).setup().get();
		waitForToast("获取商品信息失败！");
		click(edit, R.id.del_sp);
		confirmPopup();
		waitForToast("无操作权限");
		assertEquals(1, row("products", 100).getIntValue("state"));
		assertFalse(edit.isFinishing());
	}

	@Test
	public void aNewProductsPicturesAreUploadedAndHandedBack() throws Exception {
		// The picture screen for a new product, built with no intent; after one pick and back, the
		// result holds the URL both in the urls array and as pic.
		My_AddPdImageActivity images = Robolectric.buildActivity(My_AddPdImageActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) images.findViewById(R.id.gv_addspimage);
		grid.performItemClick(null, 0, 0);
		pickPicture(images, 64, 48);
		waitForCount(grid, 2);
		click(images, R.id.tv_bake_myshop_addspimage);
		String[] urls = shadowOf(images).getResultIntent().getStringArrayExtra("urls");
		assertEquals(1, urls.length);
		assertEquals(urls[0], shadowOf(images).getResultIntent().getStringExtra("pic"));
		String hash = urls[0].substring("http://images.example/".length());
		// The assertion message prints the whole server log when the stored hash is missing.
		assertTrue(String.valueOf(LocalServer.log()), LocalServer.log().toString().contains("stored picture " + hash));
	}

	@Test
	public void editingAProductsPicturesAddsAndDeletesThemOnTheServer() throws Exception {
		My_shop_addspActivity edit = openProduct(openProducts(), 0);
		click(edit, R.id.rl_add_shop_image);
		My_UpdatePdImageActivity images = nextForResult(edit, My_UpdatePdImageActivity.class);
		AdapterView<?> grid = (AdapterView<?>) images.findViewById(R.id.gv_addspimage);
		// The grid starts with three items; after one upload it has four and product 100 holds
		// three pictures on the server.
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		pickPicture(images, 64, 48);
		waitForCount(grid, 4);
		assertEquals(3, row("products", 100).getJSONArray("pics").size());
		// Tapping item 1 makes it the cover; tapping item 2 opens a dialog, the main looper is
		// idled so it shows, and its button is found in the window by id and clicked.
		grid.performItemClick(null, 1, 1);
		assertEquals("已设为封面", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		images.getWindow().getDecorView().findViewById(102).performClick();
		waitForCount((AdapterView<?>) images.findViewById(R.id.gv_addspimage), 3);
		// The server then keeps two pictures, still led by pd-100a, and back returns 404 with urls
		// as a List of two, not the String array the new-product screen returns.
		JSONArray pics = row("products", 100).getJSONArray("pics");
		assertEquals(2, pics.size());
		assertEquals("pd-100a", pics.getJSONObject(0).getString("pickey"));
		click(images, R.id.tv_bake_myshop_addspimage);
		assertEquals(404, shadowOf(images).getResultCode());
		assertEquals(2, ((List<?>) shadowOf(images).getResultIntent().getSerializableExtra("urls")).size());
	}

	@Test
	public void tagGroupsAreListedChosenAndLinkedToAProduct() throws Exception {
		// The tag screen reached from the dashboard loads shop 5's two groups; the test then goes
		// on to edit product 101.
		MyShopActivity shop = openShop();
		click(shop, R.id.rl_tag);
		PdTagListActivity groups = next(shop, PdTagListActivity.class);
		waitForCount((ListView) groups.findViewById(R.id.pd_tag_listview), 2);
		click(shop, R.id.rl_sp);
		CommodityManagementActivity products = next(shop, CommodityManagementActivity.class);
		waitForCount((ListView) products.findViewById(R.id.li_fenglei), 2);
		My_shop_addspActivity edit = openProduct(products, 1);
		click(edit, R.id.rl_add_pd_tag);
		PdTagListActivity choose = nextForResult(edit, PdTagListActivity.class);
		ListView list = (ListView) choose.findViewById(R.id.pd_tag_listview);
		// Checking row 1, group 面量 (id 103), and saving links it to product 101 and returns the
		// chosen groups; handing that back with code 0 fills the edit screen's tag list with one
		// row.
		waitForCount(list, 2);
		((CheckBox) rowView(list, 1).findViewById(R.id.item_checkbox)).setChecked(true);
		click(choose, R.id.tv_publictop_right);
		waitForFinish(choose);
		assertEquals("[103]", row("products", 101).getJSONArray("pdTagIds").toJSONString());
		Serializable chosen = shadowOf(choose).getResultIntent().getSerializableExtra("selectedPdTagList");
		assertEquals("面量", ((TagGroup) ((List<?>) chosen).get(0)).getTagName());
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, 0, shadowOf(choose).getResultIntent());
		assertEquals(1, ((ListView) edit.findViewById(R.id.sliding_listview)).getAdapter().getCount());
	}

	@Test
	public void deletingATagGroupRemovesItsTagsAndLinks() throws Exception {
		Intent intent = new Intent(context(), PdTagListActivity.class).putExtra("shopid", 5);
		PdTagListActivity groups = Robolectric.buildActivity(PdTagListActivity.class, intent).setup().get();
		ListView list = (ListView) groups.findViewById(R.id.pd_tag_listview);
		waitForCount(list, 2);
		// The row's delete button and then the popup's confirm delete group row 0: pdTags 100 and
		// 101 disappear, product 100's links are emptied, and group 103 stays.
		rowView(list, 0).findViewById(R.id.scrollview_delete_button).performClick();
		popup().getContentView().findViewById(R.id.btn_delete).performClick();
		waitForToast("删除成功！");
		assertNull(row("pdTags", 100));
		assertNull(row("pdTags", 101));
		assertEquals("[]", row("products", 100).getJSONArray("pdTagIds").toJSONString());
		assertEquals("面量", row("pdTags", 103).getString("tagName"));
	}

	@Test
	public void aProductsTagGroupIsUnlinkedFromItsEditScreen() throws Exception {
		My_shop_addspActivity edit = openProduct(openProducts(), 0);
		ListView tags = (ListView) edit.findViewById(R.id.sliding_listview);
		waitForCount(tags, 1);
		// Unlinking from the edit screen empties product 100's pdTagIds but leaves the group's own
		// row in pdTags.
		rowView(tags, 0).findViewById(R.id.scrollview_delete_button).performClick();
		waitForCount(tags, 0);
		assertEquals("[]", row("products", 100).getJSONArray("pdTagIds").toJSONString());
		assertEquals("辣度", row("pdTags", 100).getString("tagName"));
	}

	@Test
	public void aTagGroupAndItsTagsAreAdded() throws Exception {
		Intent intent = new Intent(context(), PdTagListActivity.class).putExtra("shopid", 5);
		PdTagListActivity groups = Robolectric.buildActivity(PdTagListActivity.class, intent).setup().get();
		// A new group is saved with type 0, after which the update button shows; a tag added
		// through the popup is saved with type 1 and parentid set to the group's id.
		click(groups, R.id.add_pd_tag);
		AddPdTagActivity add = next(groups, AddPdTagActivity.class);
		type(add, R.id.et_tag_name, "份量");
		click(add, R.id.tv_save);
		waitForToast("添加成功！");
		JSONObject group = server.db.first("pdTags", "tagName", "份量");
		assertEquals(0, group.getIntValue("type"));
		assertEquals(View.VISIBLE, add.findViewById(R.id.tv_update_tag).getVisibility());
		click(add, R.id.rl_add_pd_tag);
		((EditText) popup().getContentView().findViewById(R.id.etText)).setText("小份");
		popup().getContentView().findViewById(R.id.dalog_ok).performClick();
		waitForCount((ListView) add.findViewById(R.id.pd_tag_listview), 1);
		JSONObject tag = server.db.first("pdTags", "tagName", "小份");
		assertEquals(group.getIntValue("id"), tag.getIntValue("parentid"));
		assertEquals(1, tag.getIntValue("type"));
	}

	@Test
	public void aTagGroupAndItsTagsAreRenamed() throws Exception {
		Intent intent = new Intent(context(), PdTagListActivity.class).putExtra("shopid", 5);
		PdTagListActivity groups = Robolectric.buildActivity(PdTagListActivity.class, intent).setup().get();
		ListView list = (ListView) groups.findViewById(R.id.pd_tag_listview);
		waitForCount(list, 2);
		// Row 0 is opened by a touch tap rather than an item click; the editor shows group 100,
		// renames it, and lists its two tags.
		tap(rowView(list, 0));
		AddPdTagActivity edit = next(groups, AddPdTagActivity.class);
		assertEquals("辣度", text(edit, R.id.et_tag_name));
		type(edit, R.id.et_tag_name, "辣味");
		click(edit, R.id.tv_update_tag);
		waitForToast("修改成功！");
		assertEquals("辣味", row("pdTags", 100).getString("tagName"));
		ListView tags = (ListView) edit.findViewById(R.id.pd_tag_listview);
		assertEquals(2, tags.getAdapter().getCount());
		// Tapping tag row 1 opens a rename popup; the change reaches tag 102 asynchronously, hence
		// the poll.
		tap(rowView(tags, 1));
		((EditText) popup().getContentView().findViewById(R.id.etText)).setText("超辣");
		popup().getContentView().findViewById(R.id.dalog_ok).performClick();
		waitFor("the renamed tag", new Callable<Boolean>() {
			public Boolean call() {
				return "超辣".equals(row("pdTags", 102).getString("tagName"));
			}
		});
	}

	@Test
	public void aProductsPictureOpensItsPreview() throws Exception {
		CommodityManagementActivity products = openProducts();
		ListView list = (ListView) products.findViewById(R.id.list_right_commdiy);
		// Clicking the picture in product row 0 opens the preview, which loads the product's
		// description and two pictures.
		rowView(list, 0).findViewById(R.id.im_commdity_image).performClick();
		MyProductDetailsActivity preview = next(products, MyProductDetailsActivity.class);
		waitForText((TextView) preview.findViewById(R.id.tv_pd_describe), "慢炖牛腩，手工拉面");
		waitForCount((AdapterView<?>) preview.findViewById(R.id.gv_produimage), 2);
	}

	/** A finger's tap on the row: down and up at the same place. */
	private static void tap(View row) {
		// Down and up share one timestamp and the point (10, 10) inside the row; idling the main
		// looper afterwards runs whatever the row queued in response.
		long now = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Looks up a server row by table and id; the tag tests expect null once a row is deleted.
	 */
	private JSONObject row(String table, int id) {
		return server.db.byId(table, id);
	}

	/** The row of the list at the position, laid out as the list shows it. */
	private static View rowView(ListView list, int position) {
		// Idling first lets pending adapter updates land; getView with no recycled view then
		// builds a fresh row for the position, not the one on screen, wired to the same adapter.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getAdapter().getView(position, null, list);
	}

	/** The activity started for a result, built and resumed. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
		// Peek rather than get leaves the intent queued, so tests can still fetch it later to hand
		// a result back; the class is checked before the activity is built.
		IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Me tab → my shops: the owner's shops 老码头火锅 and 徐汇面馆. */
	private My_ShopListActivity openMyShops() throws Exception {
		MainActivity main = meTab();
		click(main, R.id.rl_my_shop1);
		My_ShopListActivity shops = next(main, My_ShopListActivity.class);
		// Waits until both of the owner's shops have loaded.
		waitForCount((ListView) shops.findViewById(R.id.shopList), 2);
		return shops;
	}

	/** My shops → 徐汇面馆's dashboard, loaded. */
	private MyShopActivity openShop() throws Exception {
		My_ShopListActivity shops = openMyShops();
		((ListView) shops.findViewById(R.id.shopList)).performItemClick(null, 1, 1);
		MyShopActivity shop = next(shops, MyShopActivity.class);
		// Waits for the user name field to show the server's value, the sign the dashboard has
		// loaded.
		waitForText((TextView) shop.findViewById(R.id.tv_shop_username), "小麦");
		return shop;
	}

	/** Dashboard → product management, loaded. */
	private CommodityManagementActivity openProducts() throws Exception {
		MyShopActivity shop = openShop();
		click(shop, R.id.rl_sp);
		CommodityManagementActivity products = next(shop, CommodityManagementActivity.class);
		// Waits for both categories, after which the first category's products are listed.
		waitForCount((ListView) products.findViewById(R.id.li_fenglei), 2);
		return products;
	}

	/** Product management → the edit screen of the product at the position in the chosen category, loaded. */
	private static My_shop_addspActivity openProduct(CommodityManagementActivity products, int position) throws Exception {
		((ListView) products.findViewById(R.id.list_right_commdiy)).performItemClick(null, position, position);
		// An empty price field means the product has not loaded yet, so the helper polls until it
		// has text.
		final My_shop_addspActivity edit = nextForResult(products, My_shop_addspActivity.class);
		waitFor("the product", new Callable<Boolean>() {
			public Boolean call() {
				return !text(edit, R.id.et_addshop_price).equals("");
			}
		});
		return edit;
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Category lists hold PdFenlei items and product lists Pd items; any other item type
			// fails the cast with ClassCastException.
			names.add(item instanceof Pd ? ((Pd) item).getName() : ((PdFenlei) item).getTypeName());
		}
		return names;
	}
}
