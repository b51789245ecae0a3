// Stand-in for the Aliyun IoT cloud: one in-process store of the account, seeded from data/cloud.json and changed only by requests.
package com.aliyun.iot.aep.sdk.apiclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CloudStore {
    private static final String SEED = "data/cloud.json";
    private static final String ROOM_NAME_RULE = "Only English letters, numbers, space and Chinese characters are supported.";

    private static CloudStore instance;

    private JSONObject account;
    private final JSONArray countries;
    private final JSONArray products;
    private final JSONArray homes;
    private final JSONArray rooms;
    private final JSONArray devices;
    private final JSONArray scenes;
    private final JSONArray firmware;
    private final JSONArray shareOffers;
    private final JSONArray localDevices;
    /** Running upgrades by iotId: step, status, firmwareVersion. */
    private final Map<String, JSONObject> otaTasks = new HashMap<>();
    /** Share codes made by this account: qrKey to the shared iotIds. */
    private final Map<String, JSONArray> shareKeys = new HashMap<>();
    private int seq = 1;

    private CloudStore(JSONObject seed) {
        account = seed.getJSONObject("account");
        countries = list(seed, "countries");
        products = list(seed, "products");
        homes = list(seed, "homes");
        rooms = list(seed, "rooms");
        devices = list(seed, "devices");
        scenes = list(seed, "scenes");
        firmware = list(seed, "firmware");
        shareOffers = list(seed, "shareOffers");
        localDevices = list(seed, "localDevices");
    }

    public static synchronized CloudStore get() {
        if (instance == null) {
            instance = new CloudStore(load());
        }
        return instance;
    }

    /** Throws away every change and seeds the store again from the data file. */
    public static synchronized void reset() {
        instance = new CloudStore(load());
        MobileChannel.clearListeners();
        PanelDevice.clearSubscribers();
    }

    /** The live account, or null after /account/unregister. */
    public synchronized JSONObject account() {
        return account;
    }

    public synchronized JSONArray countries() {
        return (JSONArray) countries.clone();
    }

    // ---------------------------------------------------------------- requests

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Answers at once on the calling thread, under this object's lock, where the real cloud is a
     * remote service reached over the network. An iotAuth request here needs only a live account,
     * not a valid session token.
     */
    public synchronized IoTResponse handle(IoTRequest request) {
        String path = request.getPath();
        if (path == null || path.trim().isEmpty()) {
            return new IoTResponse(400, "The request has no API path.", null);
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        JSONObject p = JSON.parseObject(JSON.toJSONString(request.getParams()));
        if (p == null) {
            p = new JSONObject();
        }
        if ("iotAuth".equals(request.getAuthType()) && account == null) {
            return new IoTResponse(401, "The account does not exist or has been deleted.", null);
        }
        try {
            return new IoTResponse(200, "success", route(path, p));
        } catch (ApiError e) {
            return new IoTResponse(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            return new IoTResponse(400, "Invalid request parameters: " + e.getMessage(), null);
        }
    }

    private Object route(String path, JSONObject p) {
        switch (path) {
            case "/account/unregister":
                return unregister();
            case "/living/home/query":
                return page(homeViews(), p, "data");
            case "/living/home/create":
                return createHome(p);
            case "/living/home/room/query":
                return queryRooms(p);
            case "/living/home/room/create":
                return createRoom(p);
            case "/living/home/room/update":
                return updateRoom(p);
            case "/living/home/room/delete":
                return deleteRoom(p);
            case "/living/home/room/device/query":
                return queryRoomDevices(p);
            case "/living/home/device/move":
                return moveDevices(p);
            case "/living/home/element/query":
                return queryElements(p);
            case "/uc/listBindingByAccount":
                return listBindingByAccount(p);
            case "/uc/setDeviceNickName":
                return setNickName(p);
            case "/uc/unbindAccountAndDev":
                return unbind(p);
            case "/uc/generateShareQrCode":
                return generateShareQrCode(p);
            case "/uc/listBindingByDev":
                return listBindingByDev(p);
            case "/uc/unbindByManager":
                return unbindByManager(p);
            case "/uc/scanBindByShareQrCode":
                return scanBindByShareQrCode(p);
            case "/thing/productInfo/queryProductKey":
                return queryProductKey(p);
            case "/awss/token/user/bind":
                return bindByToken(p);
            case "/thing/info/get":
                return thingInfo(p);
            case "/thing/tsl/get":
                return thingModel(requireDevice(p));
            case "/iotid/scene/ability/list":
                return abilities(p);
            case "/living/scene/query":
                return queryScenes(p);
            case "/living/scene/info/get":
                return sceneInfo(p);
            case "/living/scene/create":
                return saveScene(p, null);
            case "/living/scene/update":
                return saveScene(p, requireScene(p));
            case "/living/scene/delete":
                return deleteScene(p);
            case "/scene/fire":
                return fireScene(p);
            case "/living/ota/devices/list":
                return otaDevices();
            case "/living/ota/firmware/file/get":
                return otaFirmware(p);
            case "/living/ota/confirm":
                return otaConfirm(p);
            case "/living/ota/progress/get":
                return otaProgress(p);
            default:
                throw new ApiError(404, "Unknown API path: " + path);
        }
    }

    // ---------------------------------------------------------------- account

    private Object unregister() {
        JSONObject result = new JSONObject();
        result.put("userId", account.getString("userId"));
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            if (d.getIntValue("owned") == 1) {
                localDevices.add(localFromDevice(d));
            }
        }
        account = null;
        homes.clear();
        rooms.clear();
        devices.clear();
        scenes.clear();
        otaTasks.clear();
        shareKeys.clear();
        return result;
    }

    // ---------------------------------------------------------------- homes and rooms

    private JSONArray homeViews() {
        JSONArray out = new JSONArray();
        for (int i = 0; i < homes.size(); i++) {
            JSONObject h = homes.getJSONObject(i);
            JSONObject v = new JSONObject();
            v.put("homeId", h.getString("homeId"));
            v.put("name", h.getString("name"));
            v.put("createMillis", h.getLong("createMillis"));
            v.put("myRole", h.getString("myRole"));
            v.put("currentHome", h.getBooleanValue("currentHome"));
            out.add(v);
        }
        return out;
    }

    private Object createHome(JSONObject p) {
        String name = require(p, "name");
        JSONObject h = new JSONObject();
        h.put("homeId", nextId("h"));
        h.put("name", name);
        h.put("createMillis", System.currentTimeMillis());
        h.put("myRole", "ADMIN");
        h.put("currentHome", homes.isEmpty());
        homes.add(h);
        JSONObject result = new JSONObject();
        result.put("homeId", h.getString("homeId"));
        return result;
    }

    private Object queryRooms(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        JSONArray items = new JSONArray();
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            if (homeId.equals(r.getString("homeId"))) {
                items.add(roomView(r));
            }
        }
        return page(items, p, "items");
    }

    private JSONObject roomView(JSONObject r) {
        int count = 0;
        int online = 0;
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            if (r.getString("roomId").equals(d.getString("roomId"))) {
                count++;
                if (d.getIntValue("status") == 1) {
                    online++;
                }
            }
        }
        JSONObject v = new JSONObject();
        v.put("roomId", r.getString("roomId"));
        v.put("name", r.getString("name"));
        v.put("createMillis", r.getLong("createMillis"));
        v.put("backgroudImage", r.getString("backgroudImage"));
        v.put("deviceCnt", count);
        v.put("deviceOnlineCnt", online);
        return v;
    }

    private void checkRoomName(String homeId, String name, String exceptRoomId) {
        if (!name.matches("[A-Za-z0-9 \\u4e00-\\u9fa5]+")) {
            throw new ApiError(400, ROOM_NAME_RULE);
        }
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            if (homeId.equals(r.getString("homeId")) && name.equals(r.getString("name"))
                    && !r.getString("roomId").equals(exceptRoomId)) {
                throw new ApiError(28804, "A room named \"" + name + "\" already exists in this home.");
            }
        }
    }

    private Object createRoom(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        String name = require(p, "name");
        checkRoomName(homeId, name, null);
        JSONObject r = new JSONObject();
        r.put("roomId", nextId("r"));
        r.put("homeId", homeId);
        r.put("name", name);
        r.put("createMillis", System.currentTimeMillis());
        r.put("backgroudImage", p.getString("backgroudImage"));
        rooms.add(r);
        JSONObject result = new JSONObject();
        result.put("roomId", r.getString("roomId"));
        return result;
    }

    private Object updateRoom(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        JSONObject r = requireRoom(homeId, require(p, "roomId"));
        String name = require(p, "name");
        checkRoomName(homeId, name, r.getString("roomId"));
        r.put("name", name);
        if (p.containsKey("backgroudImage")) {
            r.put("backgroudImage", p.getString("backgroudImage"));
        }
        return roomView(r);
    }

    private Object deleteRoom(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        JSONObject r = requireRoom(homeId, require(p, "roomId"));
        rooms.remove(r);
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            if (r.getString("roomId").equals(d.getString("roomId"))) {
                d.put("roomId", null);
            }
        }
        JSONObject result = new JSONObject();
        result.put("roomId", r.getString("roomId"));
        return result;
    }

    private Object queryRoomDevices(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        String roomId = requireRoom(homeId, require(p, "roomId")).getString("roomId");
        JSONArray items = new JSONArray();
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            if (roomId.equals(d.getString("roomId"))) {
                items.add(deviceView(d));
            }
        }
        return page(items, p, "items");
    }

    private Object moveDevices(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        String roomId = p.getString("roomId");
        if (roomId != null && !roomId.isEmpty()) {
            requireRoom(homeId, roomId);
        } else {
            roomId = null;
        }
        JSONArray list = p.getJSONArray("deviceList");
        if (list == null || list.isEmpty()) {
            throw new ApiError(400, "Missing parameter: deviceList");
        }
        List<JSONObject> moved = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            moved.add(requireDevice(list.getJSONObject(i).getString("iotId")));
        }
        JSONArray iotIds = new JSONArray();
        for (JSONObject d : moved) {
            d.put("roomId", roomId);
            d.put("homeId", homeId);
            iotIds.add(d.getString("iotId"));
        }
        JSONObject result = new JSONObject();
        result.put("roomId", roomId);
        result.put("iotIdList", iotIds);
        return result;
    }

    private Object queryElements(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        String type = p.getString("elementType");
        if (type != null && !"DEVICE".equals(type)) {
            throw new ApiError(400, "Unsupported elementType: " + type);
        }
        JSONArray items = new JSONArray();
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            if (homeId.equals(d.getString("homeId"))) {
                JSONObject v = deviceView(d);
                v.put("elementId", d.getString("iotId"));
                v.put("elementType", "DEVICE");
                v.put("name", d.getString("deviceName"));
                items.add(v);
            }
        }
        return page(items, p, "items");
    }

    // ---------------------------------------------------------------- devices of the account

    private Object listBindingByAccount(JSONObject p) {
        Integer owned = p.getInteger("owned");
        JSONArray data = new JSONArray();
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            if (owned == null || owned == d.getIntValue("owned")) {
                data.add(deviceView(d));
            }
        }
        return page(data, p, "data");
    }

    private Object setNickName(JSONObject p) {
        JSONObject d = requireDevice(p);
        String nickName = require(p, "nickName");
        d.put("nickName", nickName);
        JSONObject result = new JSONObject();
        result.put("iotId", d.getString("iotId"));
        result.put("nickName", nickName);
        return result;
    }

    private Object unbind(JSONObject p) {
        JSONObject d = requireDevice(p);
        devices.remove(d);
        otaTasks.remove(d.getString("iotId"));
        if (d.getIntValue("owned") == 1) {
            // A device the owner unbinds is reset and waits to be found and paired again.
            localDevices.add(localFromDevice(d));
        }
        JSONObject value = new JSONObject();
        value.put("operation", "Unbind");
        value.put("iotId", d.getString("iotId"));
        value.put("productKey", d.getString("productKey"));
        value.put("deviceName", d.getString("deviceName"));
        JSONObject event = new JSONObject();
        event.put("identifier", "awss.BindNotify");
        event.put("value", value);
        MobileChannel.dispatchDownstream("/_thing/event/notify", event.toJSONString());
        JSONObject result = new JSONObject();
        result.put("iotId", d.getString("iotId"));
        return result;
    }

    private JSONObject localFromDevice(JSONObject d) {
        JSONObject l = new JSONObject();
        l.put("productKey", d.getString("productKey"));
        l.put("productId", product(d.getString("productKey")).getString("productId"));
        l.put("deviceName", d.getString("deviceName"));
        l.put("mac", d.getString("mac"));
        l.put("firmwareVersion", d.getString("firmwareVersion"));
        l.put("netAddress", d.getString("netAddress"));
        return l;
    }

    private Object thingInfo(JSONObject p) {
        JSONObject d = requireDevice(p);
        JSONObject prod = product(d.getString("productKey"));
        JSONObject v = new JSONObject();
        v.put("iotId", d.getString("iotId"));
        v.put("productKey", d.getString("productKey"));
        v.put("productName", prod.getString("productName"));
        v.put("deviceName", d.getString("deviceName"));
        v.put("nickName", d.getString("nickName"));
        v.put("firmwareVersion", d.getString("firmwareVersion"));
        v.put("mac", d.getString("mac"));
        v.put("netAddress", d.getString("netAddress"));
        v.put("status", d.getIntValue("status"));
        v.put("owned", d.getIntValue("owned"));
        v.put("gmtActive", d.getLong("bindTime"));
        return v;
    }

    private Object queryProductKey(JSONObject p) {
        String productId = require(p, "productId");
        for (int i = 0; i < products.size(); i++) {
            JSONObject prod = products.getJSONObject(i);
            if (productId.equals(prod.getString("productId"))) {
                JSONObject v = new JSONObject();
                v.put("productKey", prod.getString("productKey"));
                v.put("productId", productId);
                v.put("productName", prod.getString("productName"));
                return v;
            }
        }
        throw new ApiError(400, "No product with productId " + productId);
    }

    private Object bindByToken(JSONObject p) {
        String productKey = require(p, "productKey");
        String deviceName = require(p, "deviceName");
        String token = require(p, "token");
        String homeId = requireHome(p).getString("homeId");
        JSONObject local = findLocal(null, productKey, deviceName);
        if (local == null || !token.equals(local.getString("token"))) {
            throw new ApiError(400, "The bind token is invalid or has expired.");
        }
        JSONObject prod = product(productKey);
        JSONObject d = new JSONObject();
        // The iotId comes from the device name, so binding the same device again gives the same
        // iotId, whereas the cloud gives out its own iotIds.
        d.put("iotId", "iot-" + deviceName.toLowerCase());
        d.put("productKey", productKey);
        d.put("deviceName", deviceName);
        d.put("nickName", "");
        d.put("homeId", homeId);
        d.put("roomId", null);
        d.put("status", 1);
        d.put("owned", 1);
        d.put("bindTime", System.currentTimeMillis());
        d.put("firmwareVersion", local.getString("firmwareVersion"));
        d.put("mac", local.getString("mac"));
        d.put("netAddress", local.getString("netAddress"));
        JSONObject props = new JSONObject();
        JSONArray model = prod.getJSONArray("properties");
        for (int i = 0; i < model.size(); i++) {
            props.put(model.getJSONObject(i).getString("identifier"), model.getJSONObject(i).getIntValue("default"));
        }
        d.put("properties", props);
        d.put("sharedUsers", new JSONArray());
        localDevices.remove(local);
        devices.add(d);
        JSONObject result = new JSONObject();
        result.put("iotId", d.getString("iotId"));
        result.put("productKey", productKey);
        result.put("deviceName", deviceName);
        return result;
    }

    // ---------------------------------------------------------------- sharing

    private Object generateShareQrCode(JSONObject p) {
        JSONArray iotIds = p.getJSONArray("iotIdList");
        if (iotIds == null || iotIds.isEmpty()) {
            throw new ApiError(400, "Missing parameter: iotIdList");
        }
        for (int i = 0; i < iotIds.size(); i++) {
            JSONObject d = requireDevice(iotIds.getString(i));
            if (d.getIntValue("owned") != 1) {
                throw new ApiError(403, "Only the owner can share this device.");
            }
        }
        String qrKey = "THING_SHARE_" + account.getString("userId") + "_"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        shareKeys.put(qrKey, iotIds);
        JSONObject result = new JSONObject();
        result.put("qrKey", qrKey);
        return result;
    }

    private Object listBindingByDev(JSONObject p) {
        JSONObject d = requireDevice(p);
        if (d.getIntValue("owned") != 1) {
            throw new ApiError(403, "Only the owner can see who this device is shared with.");
        }
        Integer owned = p.getInteger("owned");
        JSONArray data = new JSONArray();
        if (owned == null || owned == 1) {
            data.add(bindingView(d, account.getString("userId"), account.getString("loginId"), 1));
        }
        if (owned == null || owned == 0) {
            JSONArray users = d.getJSONArray("sharedUsers");
            for (int i = 0; i < users.size(); i++) {
                JSONObject u = users.getJSONObject(i);
                data.add(bindingView(d, u.getString("identityId"), u.getString("identityAlias"), 0));
            }
        }
        return page(data, p, "data");
    }

    private JSONObject bindingView(JSONObject d, String identityId, String identityAlias, int owned) {
        JSONObject prod = product(d.getString("productKey"));
        JSONObject v = new JSONObject();
        v.put("identityId", identityId);
        v.put("identityAlias", identityAlias);
        v.put("iotId", d.getString("iotId"));
        v.put("productKey", d.getString("productKey"));
        v.put("deviceName", d.getString("deviceName"));
        v.put("productName", prod.getString("productName"));
        v.put("productImage", prod.getString("productImage"));
        v.put("nickName", d.getString("nickName"));
        v.put("owned", owned);
        v.put("status", d.getIntValue("status"));
        v.put("gmtModified", d.getLong("bindTime"));
        return v;
    }

    private Object unbindByManager(JSONObject p) {
        JSONArray iotIds = p.getJSONArray("iotIdList");
        String target = require(p, "targetIdentityId");
        if (iotIds == null || iotIds.isEmpty()) {
            throw new ApiError(400, "Missing parameter: iotIdList");
        }
        int removed = 0;
        for (int i = 0; i < iotIds.size(); i++) {
            JSONObject d = requireDevice(iotIds.getString(i));
            if (d.getIntValue("owned") != 1) {
                throw new ApiError(403, "Only the owner can manage shares of this device.");
            }
            Iterator<Object> it = d.getJSONArray("sharedUsers").iterator();
            while (it.hasNext()) {
                if (target.equals(((JSONObject) it.next()).getString("identityId"))) {
                    it.remove();
                    removed++;
                }
            }
        }
        if (removed == 0) {
            throw new ApiError(400, "The device is not shared with user " + target);
        }
        JSONObject result = new JSONObject();
        result.put("targetIdentityId", target);
        result.put("iotIdList", iotIds);
        return result;
    }

    private Object scanBindByShareQrCode(JSONObject p) {
        String qrKey = require(p, "qrKey");
        for (int i = 0; i < shareOffers.size(); i++) {
            JSONObject offer = shareOffers.getJSONObject(i);
            if (!qrKey.equals(offer.getString("qrKey"))) {
                continue;
            }
            JSONObject src = offer.getJSONObject("device");
            if (findDevice(src.getString("iotId")) != null) {
                throw new ApiError(400, "The shared device is already bound to this account.");
            }
            JSONObject d = JSON.parseObject(src.toJSONString());
            d.put("homeId", homes.isEmpty() ? null : homes.getJSONObject(0).getString("homeId"));
            d.put("roomId", null);
            d.put("owned", 0);
            d.put("ownerIdentityId", offer.getString("fromIdentityId"));
            d.put("ownerIdentityAlias", offer.getString("fromIdentityAlias"));
            d.put("bindTime", System.currentTimeMillis());
            d.put("sharedUsers", new JSONArray());
            devices.add(d);
            JSONObject result = new JSONObject();
            JSONArray ids = new JSONArray();
            ids.add(d.getString("iotId"));
            result.put("iotIdList", ids);
            return result;
        }
        if (shareKeys.containsKey(qrKey)) {
            throw new ApiError(400, "You cannot accept a share of your own device.");
        }
        throw new ApiError(400, "The share QR code is invalid or has expired.");
    }

    // ---------------------------------------------------------------- thing model

    private Object thingModel(JSONObject d) {
        JSONObject prod = product(d.getString("productKey"));
        JSONArray model = prod.getJSONArray("properties");
        JSONArray properties = new JSONArray();
        JSONArray setInput = new JSONArray();
        JSONArray getInput = new JSONArray();
        for (int i = 0; i < model.size(); i++) {
            JSONObject m = model.getJSONObject(i);
            JSONObject prop = new JSONObject();
            prop.put("identifier", m.getString("identifier"));
            prop.put("name", m.getString("name"));
            // Every property is given as read-write and not required, with no events and only the
            // set and get services, unlike a product's thing model in the cloud, which can hold
            // read-only properties, events and other services.
            prop.put("accessMode", "rw");
            prop.put("required", false);
            prop.put("dataType", m.getJSONObject("dataType"));
            properties.add(prop);
            JSONObject input = new JSONObject();
            input.put("identifier", m.getString("identifier"));
            input.put("name", m.getString("name"));
            input.put("dataType", m.getJSONObject("dataType"));
            setInput.add(input);
            getInput.add(m.getString("identifier"));
        }
        JSONObject set = new JSONObject();
        set.put("identifier", "set");
        set.put("name", "set");
        set.put("callType", "async");
        set.put("method", "thing.service.property.set");
        set.put("inputData", setInput);
        set.put("outputData", new JSONArray());
        JSONObject get = new JSONObject();
        get.put("identifier", "get");
        get.put("name", "get");
        get.put("callType", "async");
        get.put("method", "thing.service.property.get");
        get.put("inputData", getInput);
        get.put("outputData", properties);
        JSONArray services = new JSONArray();
        services.add(set);
        services.add(get);
        JSONObject profile = new JSONObject();
        profile.put("productKey", prod.getString("productKey"));
        JSONObject tsl = new JSONObject();
        tsl.put("profile", profile);
        tsl.put("properties", properties);
        tsl.put("events", new JSONArray());
        tsl.put("services", services);
        return tsl;
    }

    private Object abilities(JSONObject p) {
        JSONObject d = requireDevice(p);
        JSONArray model = product(d.getString("productKey")).getJSONArray("properties");
        JSONArray out = new JSONArray();
        for (int i = 0; i < model.size(); i++) {
            JSONObject m = model.getJSONObject(i);
            JSONObject a = new JSONObject();
            a.put("identifier", m.getString("identifier"));
            a.put("name", m.getString("name"));
            a.put("categoryType", "PROPERTY");
            a.put("dataType", m.getJSONObject("dataType"));
            out.add(a);
        }
        return orgArray(out);
    }

    // ---------------------------------------------------------------- scenes

    private Object queryScenes(JSONObject p) {
        String homeId = requireHome(p).getString("homeId");
        String catalogId = p.getString("catalogId");
        JSONArray out = new JSONArray();
        for (int i = 0; i < scenes.size(); i++) {
            JSONObject s = scenes.getJSONObject(i);
            if (homeId.equals(s.getString("homeId")) && (catalogId == null || catalogId.equals(s.getString("catalogId")))) {
                out.add(sceneSummary(s));
            }
        }
        return page(out, p, "scenes");
    }

    private JSONObject sceneSummary(JSONObject s) {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"id", "name", "enable", "catalogId", "description", "icon", "iconColor", "sceneType", "mode"}) {
            v.put(key, s.get(key));
        }
        v.put("valid", sceneValid(s));
        return v;
    }

    /** A scene is valid while every device its actions and device conditions use is still bound. */
    private boolean sceneValid(JSONObject s) {
        List<JSONObject> parts = new ArrayList<>();
        JSONArray actions = s.getJSONArray("actions");
        JSONArray conditions = s.getJSONArray("caConditions");
        for (int i = 0; actions != null && i < actions.size(); i++) {
            parts.add(actions.getJSONObject(i));
        }
        for (int i = 0; conditions != null && i < conditions.size(); i++) {
            parts.add(conditions.getJSONObject(i));
        }
        for (JSONObject part : parts) {
            JSONObject params = part.getJSONObject("params");
            if (params != null && params.containsKey("iotId") && findDevice(params.getString("iotId")) == null) {
                return false;
            }
        }
        return true;
    }

    private Object sceneInfo(JSONObject p) {
        JSONObject s = requireScene(p);
        JSONObject v = sceneSummary(s);
        JSONArray actionsJson = new JSONArray();
        JSONArray actions = s.getJSONArray("actions");
        for (int i = 0; i < actions.size(); i++) {
            JSONObject a = actions.getJSONObject(i).clone();
            JSONObject params = a.getJSONObject("params") == null ? new JSONObject() : a.getJSONObject("params").clone();
            JSONObject d = findDevice(params.getString("iotId"));
            if (d != null) {
                JSONObject prod = product(d.getString("productKey"));
                params.putIfAbsent("productImage", prod.getString("productImage"));
                params.putIfAbsent("localizedProductName", prod.getString("productName"));
                params.putIfAbsent("deviceNickName", d.getString("nickName"));
            }
            a.put("params", params);
            a.putIfAbsent("status", d != null ? 1 : 0);
            actionsJson.add(a.toJSONString());
        }
        v.put("actionsJson", actionsJson);
        JSONArray conditionsJson = new JSONArray();
        JSONArray conditions = s.getJSONArray("caConditions");
        for (int i = 0; conditions != null && i < conditions.size(); i++) {
            conditionsJson.add(conditions.getJSONObject(i).toJSONString());
        }
        v.put("caConditionsJson", conditionsJson);
        if (s.getJSONObject("triggers") != null) {
            v.put("triggersJson", s.getJSONObject("triggers").toJSONString());
        }
        return v;
    }

    /**
     * Conditions and mode are stored and only checked for shape. Nothing here evaluates them, so a
     * saved scene runs only through /scene/fire, unlike the cloud, which runs a scene by itself
     * when its conditions are met.
     */
    private Object saveScene(JSONObject p, JSONObject existing) {
        String homeId = requireHome(p).getString("homeId");
        String name = require(p, "name");
        JSONArray actions = p.getJSONArray("actions");
        if (actions == null || actions.isEmpty()) {
            throw new ApiError(400, "A scene needs at least one action.");
        }
        for (int i = 0; i < actions.size(); i++) {
            JSONObject a = actions.getJSONObject(i);
            JSONObject params = a.getJSONObject("params");
            if (a.getString("uri") == null || params == null) {
                throw new ApiError(400, "Action " + i + " has no uri or params.");
            }
            if ("action/device/setProperty".equals(a.getString("uri"))
                    && (params.getString("iotId") == null || params.getString("propertyName") == null || params.get("propertyValue") == null)) {
                throw new ApiError(400, "Action " + i + " needs iotId, propertyName and propertyValue.");
            }
        }
        JSONArray conditions = p.getJSONArray("caConditions");
        if (conditions == null) {
            conditions = new JSONArray();
        }
        String mode = p.getString("mode") == null ? "all" : p.getString("mode");
        int timeRanges = 0;
        for (int i = 0; i < conditions.size(); i++) {
            if ("condition/timeRange".equals(conditions.getJSONObject(i).getString("uri"))) {
                timeRanges++;
            }
        }
        if (timeRanges > 0 && "any".equals(mode)) {
            throw new ApiError(400, "any 模式下 condition/timeRange 不能作为条件");
        }
        if (timeRanges > 0 && "all".equals(mode) && timeRanges == conditions.size()) {
            throw new ApiError(400, "all 模式下，condition/timeRange 不能独立存在。");
        }
        JSONObject s = existing != null ? existing : new JSONObject();
        if (existing == null) {
            s.put("id", nextId("s"));
            scenes.add(s);
        }
        s.put("homeId", homeId);
        s.put("catalogId", p.getString("catalogId") == null ? "1" : p.getString("catalogId"));
        s.put("name", name);
        s.put("enable", p.containsKey("enable") ? p.getBooleanValue("enable") : true);
        s.put("description", p.getString("description"));
        s.put("icon", p.getString("icon"));
        s.put("iconColor", p.getString("iconColor"));
        s.put("sceneType", p.getString("sceneType") == null ? "CA" : p.getString("sceneType"));
        s.put("mode", mode);
        s.put("actions", actions);
        s.put("caConditions", conditions);
        s.remove("triggers");
        JSONObject result = new JSONObject();
        result.put("sceneId", s.getString("id"));
        return result;
    }

    private Object deleteScene(JSONObject p) {
        JSONObject s = requireScene(p);
        scenes.remove(s);
        JSONObject result = new JSONObject();
        result.put("sceneId", s.getString("id"));
        return result;
    }

    private Object fireScene(JSONObject p) {
        JSONObject s = requireScene(p);
        if (!s.getBooleanValue("enable")) {
            throw new ApiError(400, "The scene is disabled.");
        }
        int done = 0;
        JSONArray actions = s.getJSONArray("actions");
        for (int i = 0; i < actions.size(); i++) {
            JSONObject a = actions.getJSONObject(i);
            // Only setProperty actions are carried out; actions with any other uri are passed over
            // without error, unlike the cloud, which runs its other action types too.
            if (!"action/device/setProperty".equals(a.getString("uri"))) {
                continue;
            }
            JSONObject params = a.getJSONObject("params");
            JSONObject items = new JSONObject();
            items.put(params.getString("propertyName"), params.get("propertyValue"));
            if (setProperties(params.getString("iotId"), items) == null) {
                done++;
            }
        }
        JSONObject result = new JSONObject();
        result.put("sceneId", s.getString("id"));
        result.put("executedActions", done);
        return result;
    }

    // ---------------------------------------------------------------- firmware upgrade

    private JSONObject newerFirmware(JSONObject d) {
        JSONObject best = null;
        for (int i = 0; i < firmware.size(); i++) {
            JSONObject f = firmware.getJSONObject(i);
            if (d.getString("productKey").equals(f.getString("productKey"))
                    && compareVersions(f.getString("version"), d.getString("firmwareVersion")) > 0
                    && (best == null || compareVersions(f.getString("version"), best.getString("version")) > 0)) {
                best = f;
            }
        }
        return best;
    }

    /** Compares the dotted numbers after the first V or v, e.g. "plug_V1.1.0" > "plug_V1.0.2". */
    private static int compareVersions(String a, String b) {
        String[] x = versionNumbers(a);
        String[] y = versionNumbers(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? parseIntOr0(x[i]) : 0;
            int yi = i < y.length ? parseIntOr0(y[i]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    private static String[] versionNumbers(String v) {
        if (v == null) {
            return new String[0];
        }
        int at = v.indexOf('V') >= 0 ? v.indexOf('V') : v.indexOf('v');
        return v.substring(at + 1).split("\\.");
    }

    private static int parseIntOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object otaDevices() {
        JSONArray out = new JSONArray();
        for (int i = 0; i < devices.size(); i++) {
            JSONObject d = devices.getJSONObject(i);
            JSONObject f = newerFirmware(d);
            if (d.getIntValue("owned") != 1 || f == null) {
                continue;
            }
            JSONObject prod = product(d.getString("productKey"));
            String nick = d.getString("nickName");
            JSONObject v = new JSONObject();
            v.put("iotId", d.getString("iotId"));
            v.put("productKey", d.getString("productKey"));
            v.put("deviceName", d.getString("deviceName"));
            v.put("deviceDisplayName", nick == null || nick.isEmpty() ? prod.getString("productName") : nick);
            v.put("deviceIcon", prod.getString("productImage"));
            v.put("deviceNetType", prod.getString("netType"));
            v.put("deviceStatus", d.getIntValue("status"));
            v.put("currentVersion", d.getString("firmwareVersion"));
            v.put("firmwareVersion", f.getString("version"));
            out.add(v);
        }
        return orgArray(out);
    }

    private Object otaFirmware(JSONObject p) {
        JSONObject d = requireDevice(p);
        JSONObject f = newerFirmware(d);
        JSONObject task = otaTasks.get(d.getString("iotId"));
        JSONObject v = new JSONObject();
        v.put("iotId", d.getString("iotId"));
        v.put("currentVersion", d.getString("firmwareVersion"));
        v.put("otaType", "fota");
        if (f != null) {
            v.put("firmwareVersion", f.getString("version"));
            v.put("moduleName", f.getString("moduleName"));
            v.put("details", f.getString("details"));
            v.put("url", f.getString("url"));
            v.put("size", f.getString("size"));
            v.put("sign", f.getString("sign"));
            v.put("signMethod", f.getString("signMethod"));
            v.put("status", task != null && "UPGRADING".equals(task.getString("status")) ? "UPGRADING" : "TO_BE_CONFIRMED");
        } else {
            v.put("status", "NO_NEWER_FIRMWARE");
        }
        return v;
    }

    private Object otaConfirm(JSONObject p) {
        JSONArray list = p.getJSONArray("devices");
        if (list == null || list.isEmpty()) {
            throw new ApiError(400, "Missing parameter: devices");
        }
        List<JSONObject> targets = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject d = requireDevice(list.getJSONObject(i).getString("iotId"));
            if (d.getIntValue("owned") != 1) {
                throw new ApiError(403, "Only the owner can upgrade this device.");
            }
            if (d.getIntValue("status") != 1) {
                throw new ApiError(400, "The device is offline.");
            }
            if (newerFirmware(d) == null) {
                throw new ApiError(400, "The device already runs the newest firmware.");
            }
            targets.add(d);
        }
        JSONArray ids = new JSONArray();
        for (JSONObject d : targets) {
            JSONObject task = new JSONObject();
            task.put("step", 0);
            task.put("status", "UPGRADING");
            task.put("fromVersion", d.getString("firmwareVersion"));
            task.put("firmwareVersion", newerFirmware(d).getString("version"));
            task.put("moduleName", newerFirmware(d).getString("moduleName"));
            otaTasks.put(d.getString("iotId"), task);
            ids.add(d.getString("iotId"));
        }
        JSONObject result = new JSONObject();
        result.put("iotIdList", ids);
        return result;
    }

    /** Each poll moves a running upgrade on by 25 steps; at 100 the device runs the new firmware. */
    private Object otaProgress(JSONObject p) {
        JSONObject d = requireDevice(p);
        JSONObject task = otaTasks.get(d.getString("iotId"));
        if (task == null) {
            throw new ApiError(400, "No firmware upgrade has been started for this device.");
        }
        if ("UPGRADING".equals(task.getString("status"))) {
            int step = Math.min(100, task.getIntValue("step") + 25);
            task.put("step", step);
            if (step >= 100) {
                task.put("status", "SUCCEEDED");
                d.put("firmwareVersion", task.getString("firmwareVersion"));
            }
        }
        JSONObject v = new JSONObject();
        v.put("iotId", d.getString("iotId"));
        v.put("step", task.getIntValue("step"));
        v.put("status", task.getString("status"));
        v.put("currentVersion", d.getString("firmwareVersion"));
        v.put("firmwareVersion", task.getString("firmwareVersion"));
        v.put("moduleName", task.getString("moduleName"));
        v.put("otaType", "fota");
        v.put("needConfirm", false);
        v.put("desc", task.getString("fromVersion") + " -> " + task.getString("firmwareVersion"));
        return v;
    }

    // ---------------------------------------------------------------- device panel, channel and provisioning

    /** A copy of the bound device (status, properties, ...), or null. */
    public synchronized JSONObject deviceSnapshot(String iotId) {
        JSONObject d = findDevice(iotId);
        return d == null ? null : JSON.parseObject(d.toJSONString());
    }

    /**
     * Sets properties of a bound, online device after checking them against its thing model, and
     * tells the subscribers. Returns null on success, else the reason.
     */
    public synchronized String setProperties(String iotId, JSONObject items) {
        JSONObject d = findDevice(iotId);
        if (d == null) {
            return "Device " + iotId + " is not bound to this account.";
        }
        if (d.getIntValue("status") != 1) {
            return "Device " + iotId + " is offline.";
        }
        if (items == null || items.isEmpty()) {
            return "No properties to set.";
        }
        JSONArray model = product(d.getString("productKey")).getJSONArray("properties");
        JSONObject changed = new JSONObject();
        for (String key : items.keySet()) {
            JSONObject m = null;
            for (int i = 0; i < model.size(); i++) {
                if (key.equals(model.getJSONObject(i).getString("identifier"))) {
                    m = model.getJSONObject(i);
                }
            }
            if (m == null) {
                return "Device " + iotId + " has no property " + key + ".";
            }
            // Only whole numbers are accepted, so thing-model types such as float or text, which
            // the platform supports, always fail here with "needs a number".
            int value;
            try {
                value = Integer.parseInt(String.valueOf(items.get(key)).trim());
            } catch (NumberFormatException e) {
                return "Property " + key + " needs a number.";
            }
            JSONObject dataType = m.getJSONObject("dataType");
            JSONObject specs = dataType.getJSONObject("specs");
            if ("int".equals(dataType.getString("type"))) {
                if (value < specs.getIntValue("min") || value > specs.getIntValue("max")) {
                    return "Property " + key + " must be between " + specs.getString("min") + " and " + specs.getString("max") + ".";
                }
            } else if (!specs.containsKey(String.valueOf(value))) {
                return "Property " + key + " has no value " + value + ".";
            }
            changed.put(key, value);
        }
        d.getJSONObject("properties").putAll(changed);
        notifyProperties(d, changed);
        return null;
    }

    private void notifyProperties(JSONObject d, JSONObject changed) {
        long now = System.currentTimeMillis();
        JSONObject items = new JSONObject();
        for (String key : changed.keySet()) {
            JSONObject item = new JSONObject();
            item.put("value", changed.get(key));
            item.put("time", now);
            items.put(key, item);
        }
        JSONObject channelData = new JSONObject();
        channelData.put("iotId", d.getString("iotId"));
        channelData.put("productKey", d.getString("productKey"));
        channelData.put("deviceName", d.getString("deviceName"));
        channelData.put("items", items);
        MobileChannel.dispatchDownstream("/thing/properties", channelData.toJSONString());
        // The device reports its switch state with every change it makes.
        JSONObject panelItems = items.clone();
        JSONObject props = d.getJSONObject("properties");
        if (props.containsKey("powerstate") && !panelItems.containsKey("powerstate")) {
            JSONObject item = new JSONObject();
            item.put("value", props.getIntValue("powerstate"));
            item.put("time", now);
            panelItems.put("powerstate", item);
        }
        JSONObject panelData = new JSONObject();
        panelData.put("iotId", d.getString("iotId"));
        panelData.put("items", panelItems);
        PanelDevice.dispatchEvent(d.getString("iotId"), "/app/down/thing/properties", panelData.toJSONString());
    }

    /** Copies of the unbound devices that are waiting to be found. */
    public synchronized List<JSONObject> localDevices() {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < localDevices.size(); i++) {
            out.add(localDevices.getJSONObject(i).clone());
        }
        return out;
    }

    /**
     * Provisions the waiting device that matches (by mac when given, else by productKey and
     * deviceName when given): it joins the network and gets a bind token. Returns a copy, or null
     * when no such device waits.
     */
    public synchronized JSONObject provision(String mac, String productKey, String deviceName) {
        JSONObject local = findLocal(mac, productKey, deviceName);
        if (local == null) {
            return null;
        }
        local.put("token", UUID.randomUUID().toString().replace("-", ""));
        return local.clone();
    }

    /** The bind token of a provisioned device, or null. */
    public synchronized String tokenOf(String productKey, String deviceName) {
        JSONObject local = findLocal(null, productKey, deviceName);
        return local == null ? null : local.getString("token");
    }

    private JSONObject findLocal(String mac, String productKey, String deviceName) {
        for (int i = 0; i < localDevices.size(); i++) {
            JSONObject l = localDevices.getJSONObject(i);
            if (mac != null && !mac.isEmpty()) {
                if (mac.equalsIgnoreCase(l.getString("mac"))) {
                    return l;
                }
                continue;
            }
            if (productKey != null && productKey.equals(l.getString("productKey"))
                    && (deviceName == null || deviceName.isEmpty() || deviceName.equals(l.getString("deviceName")))) {
                return l;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject deviceView(JSONObject d) {
        JSONObject prod = product(d.getString("productKey"));
        JSONObject v = new JSONObject();
        v.put("iotId", d.getString("iotId"));
        v.put("deviceName", d.getString("deviceName"));
        String nick = d.getString("nickName");
        if (nick != null && !nick.isEmpty()) {
            v.put("nickName", nick);
        }
        for (String key : new String[]{"productKey", "productName", "productImage", "productModel", "categoryKey",
                "categoryImage", "netType", "nodeType", "thingType", "description"}) {
            v.put(key, prod.getString(key));
        }
        v.put("status", d.getIntValue("status"));
        v.put("owned", d.getIntValue("owned"));
        v.put("bindTime", d.getLongValue("bindTime"));
        v.put("homeId", d.getString("homeId"));
        String roomId = d.getString("roomId");
        if (roomId != null) {
            v.put("roomId", roomId);
            for (int i = 0; i < rooms.size(); i++) {
                if (roomId.equals(rooms.getJSONObject(i).getString("roomId"))) {
                    v.put("roomName", rooms.getJSONObject(i).getString("name"));
                }
            }
        }
        if (d.getIntValue("owned") == 1) {
            v.put("identityId", account.getString("userId"));
            v.put("identityAlias", account.getString("loginId"));
        } else {
            v.put("identityId", d.getString("ownerIdentityId"));
            v.put("identityAlias", d.getString("ownerIdentityAlias"));
        }
        JSONArray model = prod.getJSONArray("properties");
        JSONObject props = d.getJSONObject("properties");
        JSONArray propertyList = new JSONArray();
        for (int i = 0; i < model.size(); i++) {
            JSONObject item = new JSONObject();
            String id = model.getJSONObject(i).getString("identifier");
            item.put("identifier", id);
            item.put("name", model.getJSONObject(i).getString("name"));
            item.put("value", props.get(id));
            propertyList.add(item);
        }
        v.put("propertyList", propertyList);
        return v;
    }

    private static JSONObject page(JSONArray all, JSONObject p, String key) {
        int pageNo = Math.max(1, p.getIntValue("pageNo") == 0 ? 1 : p.getIntValue("pageNo"));
        int pageSize = p.getIntValue("pageSize") <= 0 ? 20 : p.getIntValue("pageSize");
        JSONArray items = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            items.add(all.get(i));
        }
        JSONObject v = new JSONObject();
        v.put("total", all.size());
        v.put("pageNo", pageNo);
        v.put("pageSize", pageSize);
        v.put(key, items);
        return v;
    }

    /** Lists go out as org.json arrays, the array type the app's bridge converts. */
    private static org.json.JSONArray orgArray(JSONArray array) {
        try {
            return new org.json.JSONArray(array.toJSONString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String require(JSONObject p, String key) {
        String v = p.getString(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(400, "Missing parameter: " + key);
        }
        return v;
    }

    private JSONObject requireHome(JSONObject p) {
        String homeId = require(p, "homeId");
        for (int i = 0; i < homes.size(); i++) {
            if (homeId.equals(homes.getJSONObject(i).getString("homeId"))) {
                return homes.getJSONObject(i);
            }
        }
        throw new ApiError(400, "Home " + homeId + " does not exist.");
    }

    private JSONObject requireRoom(String homeId, String roomId) {
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            if (roomId.equals(r.getString("roomId")) && homeId.equals(r.getString("homeId"))) {
                return r;
            }
        }
        throw new ApiError(400, "Room " + roomId + " does not exist in home " + homeId + ".");
    }

    private JSONObject requireDevice(JSONObject p) {
        return requireDevice(require(p, "iotId"));
    }

    private JSONObject requireDevice(String iotId) {
        JSONObject d = findDevice(iotId);
        if (d == null) {
            throw new ApiError(400, "Device " + iotId + " is not bound to this account.");
        }
        return d;
    }

    private JSONObject findDevice(String iotId) {
        if (iotId == null) {
            return null;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (iotId.equals(devices.getJSONObject(i).getString("iotId"))) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject requireScene(JSONObject p) {
        String sceneId = require(p, "sceneId");
        for (int i = 0; i < scenes.size(); i++) {
            if (sceneId.equals(scenes.getJSONObject(i).getString("id"))) {
                return scenes.getJSONObject(i);
            }
        }
        throw new ApiError(400, "Scene " + sceneId + " does not exist.");
    }

    private JSONObject product(String productKey) {
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("productKey").equals(productKey)) {
                return products.getJSONObject(i);
            }
        }
        throw new ApiError(500, "Unknown product " + productKey + ".");
    }

    private String nextId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000L + "" + (seq++);
    }

    private static JSONArray list(JSONObject seed, String key) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(SEED);
        if (in == null) {
            in = CloudStore.class.getClassLoader().getResourceAsStream(SEED);
        }
        if (in == null) {
            throw new IllegalStateException("Seed file " + SEED + " is not on the class path.");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + SEED, e);
        }
    }
}
