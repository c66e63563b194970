/*
 * Turns server response text into the app's bean and info objects, and reads a few cached lookups
 * from shared preferences. Most parsers expect an envelope object with success, code, msg and data
 * fields: getData pulls data out as text so that nested parsers can parse it again, while other
 * parsers start from a bare array or object passed in by the caller. The parsers start from a
 * default-constructed result and set only the keys that are present. A JSONException is caught and
 * printed, so a malformed response or a missing required key gives a partly filled or default
 * result instead of an exception reaching the caller. getIntegerValue and getLongValue are the
 * forgiving number readers for fields that may be null or quoted text. The three cache readers
 * look in SpUtils first; on a miss they call InfoStore and return an empty collection for that
 * call.
 */
package com.ralridor.susuan.student.utils;

import android.content.Context;

import com.ralridor.susuan.student.bean.HonorListAll;
import com.ralridor.susuan.student.bean.LevelHeader;
import com.ralridor.susuan.student.bean.LevelMedal;
import com.ralridor.susuan.student.bean.LevelRules;
import com.ralridor.susuan.student.commom.MySpKey;
import com.ralridor.susuan.student.info.AdvanceGradeInfo;
import com.ralridor.susuan.student.info.AdvanceInfo;
import com.ralridor.susuan.student.info.AdvancePassRankInfo;
import com.ralridor.susuan.student.info.AdvanceResultInfo;
import com.ralridor.susuan.student.info.FlowerHistory;
import com.ralridor.susuan.student.info.FlowerNews;
import com.ralridor.susuan.student.info.FlowerRanks;
import com.ralridor.susuan.student.info.FlowerSendInfo;
import com.ralridor.susuan.student.info.FlowerSendNews;
import com.ralridor.susuan.student.info.FlowerTeacherInfo;
import com.ralridor.susuan.student.info.HomeworkBackInfo;
import com.ralridor.susuan.student.info.HomeworkItemInfo;
import com.ralridor.susuan.student.info.HomeworkQuestionAnswerInfo;
import com.ralridor.susuan.student.info.HomeworkQuestionItemInfo;
import com.ralridor.susuan.student.info.HomeworkRankItemInfo;
import com.ralridor.susuan.student.info.HomeworkResultInfo;
import com.ralridor.susuan.student.info.HomeworkResultListInfo;
import com.ralridor.susuan.student.info.HomeworkSubmitResultInfo;
import com.ralridor.susuan.student.info.IndexModuleCount;
import com.ralridor.susuan.student.info.MatchResultInfo;
import com.ralridor.susuan.student.info.MyGardenInfo;
import com.ralridor.susuan.student.info.OutLine;
import com.ralridor.susuan.student.info.SelectContent;
import com.ralridor.susuan.student.info.TopicCardInfo;
import com.ralridor.susuan.student.info.VersionInfo;
import com.ralridor.susuan.student.info.WrongClearHistoryInfo;
import com.ralridor.susuan.student.info.WrongCountInfo;
import com.ralridor.susuan.student.info.WrongList;
import com.ralridor.susuan.student.info.WrongQuestionList;
import com.ralridor.susuan.student.info.WrongQuestionListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Each call parses its own input on its own, except the
 * cache readers, whose result depends on what SpUtils holds at the time of the call.
 */
public class JsonUtils {

    /**
     * Builds an id-to-entry index from the honor list cached under HONOR_LISTALL. When two entries
     * share an id, the later one in the list replaces the earlier one in the map. When nothing is
     * cached, it passes the stored user token to InfoStore.getHonorList and returns an empty map,
     * so callers must cope with seeing no honors on that call.
     */
    public static Map<Integer, HonorListAll.DataBean> getHonorListAll(Context context) {
        Map<Integer, HonorListAll.DataBean> dataBeanMap = new HashMap<>();
        // SpUtils.getBean returns an untyped object, and the cast assumes that whatever is stored
        // under HONOR_LISTALL is a HonorListAll.
        HonorListAll honorListAll = (HonorListAll) SpUtils.getBean(MySpKey.HONOR_LISTALL);
        if (honorListAll != null) {
            List<HonorListAll.DataBean> dataBeanList = honorListAll.getData();
            if (dataBeanList.size() > 0) {
                // Entries are keyed by getId(), so the map has at most one entry per id no matter
                // how many duplicates the cached list holds.
                for (HonorListAll.DataBean dataBean : dataBeanList)
                    dataBeanMap.put(dataBean.getId(), dataBean);
            }
        } else {
            // The token comes from the app preferences; when no token is stored, the empty-string
            // default is passed on unchanged.
            InfoStore.getHonorList(SpUtils.getAppPreferences().getString(MySpKey.SP_USER_TOKEN_KEY, ""));
        }
        return dataBeanMap;
    }

    /**
     * Flattens the cached level rules into a single list of LevelHeader entries, one per header of
     * each level, preceded by a fixed leading entry. Each entry copies its level's id, name and
     * score range, then adds its own header id, paths and name. The choose flag marks entries
     * whose headerId equals the headerId argument, and the lock flag comes from comparing the
     * level's start score with score. When no rules are cached, it calls
     * InfoStore.getLevelRules(false) and returns an empty list.
     */
    public static List<LevelHeader> getLevelHeader(Context context, int score, int headerId) {
        List<LevelHeader> levelHeaderList = new ArrayList<>();
        LevelRules levelRules = (LevelRules) SpUtils.getBean(MySpKey.LEVEL_RULES);
        if (levelRules != null) {
            List<LevelRules.DataBean> levelPHeaderVOsBeanList = levelRules.getData();
            // The leading entry has no level or header fields set and has lock set to true; it is
            // marked chosen when headerId is 0.
            LevelHeader header = new LevelHeader();
            header.setLock(true);
            if (headerId == 0) {
                header.setChoose(true);
            }
            levelHeaderList.add(header);
            // Levels and their headers are added in list order, so the result follows the cached
            // rules: all headers of the first level, then the next level, and so on.
            for (int i = 0; i < levelPHeaderVOsBeanList.size(); i++) {
                for (int j = 0; j < levelPHeaderVOsBeanList.get(i).getLevelPHeaderVOs().size(); j++) {
                    LevelHeader levelHeader = new LevelHeader();
                    levelHeader.setId(levelPHeaderVOsBeanList.get(i).getId());
                    levelHeader.setLevelName(levelPHeaderVOsBeanList.get(i).getLevelName());
                    levelHeader.setStartScore(levelPHeaderVOsBeanList.get(i).getStartScore());
                    levelHeader.setEndScore(levelPHeaderVOsBeanList.get(i).getEndScore());
                    // Each level's header list is read again for every field, so each entry
                    // combines that level's id, name and score range with one header's own values.
                    levelHeader.setHeaderId(levelPHeaderVOsBeanList.get(i).getLevelPHeaderVOs().get(j).getHeaderId());
                    levelHeader.setrPath(levelPHeaderVOsBeanList.get(i).getLevelPHeaderVOs().get(j).getRPath());
                    levelHeader.setaPath(levelPHeaderVOsBeanList.get(i).getLevelPHeaderVOs().get(j).getAPath());
                    levelHeader.setHeaderName(levelPHeaderVOsBeanList.get(i).getLevelPHeaderVOs().get(j).getHeaderName());
                    // More than one entry can be chosen if several headers share the requested
                    // headerId. No rule entry is chosen when the id matches none of them.
                    levelHeader.setChoose(levelPHeaderVOsBeanList.get(i).getLevelPHeaderVOs().get(j).getHeaderId() == headerId);
                    // lock is true when the level starts at or below score. Example: with score
                    // 150 and levels starting at 0, 100 and 200, the headers of the first two
                    // levels get true and those of the third get false. A score equal to a start
                    // score also gives true.
                    levelHeader.setLock(levelPHeaderVOsBeanList.get(i).getStartScore() <= score);
                    levelHeaderList.add(levelHeader);
                }
            }
        } else {
            InfoStore.getLevelRules(false);
        }
        return levelHeaderList;
    }

    /**
     * Indexes the cached level rules by level id. It produces one LevelMedal per level, combining
     * the level's id, name and score range with the medal id and paths of the first entry in that
     * level's medal list. A later level with the same id replaces an earlier one. With no cached
     * rules it calls InfoStore.getLevelRules(false) and returns an empty map.
     */
    public static Map<Integer, LevelMedal> getLevelMedal(Context context) {
        Map<Integer, LevelMedal> levelMedalList = new HashMap<>();
        LevelRules levelRules = (LevelRules) SpUtils.getBean(MySpKey.LEVEL_RULES);
        if (levelRules != null) {
            List<LevelRules.DataBean> levelPHeaderVOsBeanList = levelRules.getData();
            for (int i = 0; i < levelPHeaderVOsBeanList.size(); i++) {
                LevelMedal levelMedal = new LevelMedal();
                levelMedal.setId(levelPHeaderVOsBeanList.get(i).getId());
                levelMedal.setLevelName(levelPHeaderVOsBeanList.get(i).getLevelName());
                levelMedal.setStartScore(levelPHeaderVOsBeanList.get(i).getStartScore());
                levelMedal.setEndScore(levelPHeaderVOsBeanList.get(i).getEndScore());
                // Precondition: each level's medal list has at least one entry, because only
                // element 0 is read for the medal id and both paths.
                levelMedal.setMedalId(levelPHeaderVOsBeanList.get(i).getLevelPMedalVOs().get(0).getMedalId());
                levelMedal.setrPath(levelPHeaderVOsBeanList.get(i).getLevelPMedalVOs().get(0).getRPath());
                levelMedal.setaPath(levelPHeaderVOsBeanList.get(i).getLevelPMedalVOs().get(0).getAPath());
                levelMedalList.put(levelPHeaderVOsBeanList.get(i).getId(), levelMedal);
            }
        } else {
            InfoStore.getLevelRules(false);
        }
        return levelMedalList;
    }

    /**
     * Reads the top-level success flag of a response envelope. The result is false when the flag
     * is absent, when the text is not a JSON object, or when getBoolean cannot read the value,
     * because the exception is caught.
     */
    public static boolean getSuccess(String result) {
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("success")) {
                isSuccess = jsonObject.getBoolean("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 闯关及时通过排名中的用户闯关通过数量
     */
    public static int getPassCount(String result) {
        // Returns 0 both when passCount is absent and when the text does not parse, so callers
        // cannot tell those cases apart from a real count of zero.
        int passCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("passCount")) {
                passCount = jsonObject.getInt("passCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return passCount;
    }

    /**
     * 提交生词的返回数据
     */
    public static int getTotalCount(String result) {
        // Reads totalCount from the top level of the response, not from data. A missing key or
        // unparsable text gives 0.
        int totalCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("totalCount")) {
                totalCount = jsonObject.getInt("totalCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return totalCount;
    }

    /**
     * Unlike getSuccess, this reads the complete flag from inside the data object: getData
     * extracts data as text and it is parsed again here. If data is missing, getData returns an
     * empty string, new JSONObject("") throws, and the result is false.
     */
    public static boolean isComplete(String result) {
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(getData(result));
            if (jsonObject.has("complete")) {
                isSuccess = jsonObject.getBoolean("complete");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Reads dataList from the top level of the given text, not from inside data. getString is used
     * without a has check, so a missing key throws and the empty string is returned. A nested
     * array or object comes back as its JSON text, ready to be parsed again.
     */
    public static String dataList(String result) {
        String dataList = "";
        try {
            JSONObject object = new JSONObject(result);
            dataList = object.getString("dataList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 上传图片成功以后返回的结果中获得的uuid
     */
    public static String getUuid(String result) {
        // Reads data.uuid with no presence checks. A missing data object or a missing uuid throws
        // JSONException and leaves the empty string.
        String uuid = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            uuid = data.getString("uuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Follows the same data-object path as getUuid but reads imageUrl. If either level is missing,
     * the result is the empty string.
     */
    public static String getImageUrl(String result) {
        String uuid = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            uuid = data.getString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Same path as getImageUrl, but it reads the imageUri key; the two keys differ only in their
     * last letter, so the caller must pick the one the server sends.
     */
    public static String getImageUri(String result) {
        String uuid = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            uuid = data.getString("imageUri");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * pk创建成功以后返回的结果中获得的uuid
     */
    public static String getPkUuid(String result) {
        // Reads data.pkUuid in the same way as getUuid. Any missing level gives an empty string,
        // so callers should treat "" as a failed PK creation.
        String uuid = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            uuid = data.getString("pkUuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Reads data.phone, failing to the empty string when data or phone is missing.
     */
    public static String getPhone(String result) {
        String phone = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            phone = data.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * 聊天身份
     */
    public static String nimToken(String result) {
        // Reads nimToken from inside data through getData. The empty string is returned when the
        // key is absent, when data is missing, or when data is not an object.
        String nimToken = "";
        try {
            JSONObject jsonObject = new JSONObject(getData(result));
            if (jsonObject.has("nimToken")) {
                nimToken = jsonObject.getString("nimToken");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nimToken;
    }

    /**
     * code
     */
    public static int getCode(String result) {
        // 0 is also the default, so a response without code, or unparsable text, looks the same as
        // code 0.
        int code = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * data
     */
    public static String getData(String result) {
        // The envelope parsers build on this method: it returns the data field as text so callers
        // can parse it again. For an object or array value the JSON text is returned, and for a
        // scalar its string form. Missing data or unparsable input gives the empty string, which
        // makes any later new JSONObject(...) throw, so those callers fall back to their defaults.
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                data = jsonObject.getString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns the empty string when msg is missing, so text built from it shows nothing instead of
     * failing.
     */
    public static String getMsg(String result) {
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 灵依token
     */
    public static String getQcToken(String result) {
        // Reads qcToken from inside data through getData. A missing key or missing data gives the
        // empty string.
        String qcToken = "";
        try {
            JSONObject jsonObject = new JSONObject(getData(result));
            if (jsonObject.has("qcToken")) {
                qcToken = jsonObject.getString("qcToken");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qcToken;
    }

    /**
     * 客户端获取状态
     */
    public static int getStatus(String result) {
        // Reads status from inside data, not from the top level. Missing data, a missing key or a
        // non-numeric value gives 0.
        int status = 0;
        try {
            JSONObject jsonObject = new JSONObject(getData(result));
            if (jsonObject.has("status")) {
                status = jsonObject.getInt("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 客户端获取是否显示广告页
     */
    public static int getExtendStatus(String result) {
        // Reads extendStatus from inside data. The local is named status, but only extendStatus is
        // read here, and it defaults to 0.
        int status = 0;
        try {
            JSONObject jsonObject = new JSONObject(getData(result));
            if (jsonObject.has("extendStatus")) {
                status = jsonObject.getInt("extendStatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * android版本更新
     */
    public static VersionInfo getVersionInfo(String result) {
        // Reads the three update fields from inside data, each only when present. A VersionInfo
        // left at its constructor defaults means the server sent none of them or data could not be
        // read. Fields read before a failing one stay set, because the exception stops the
        // remaining reads.
        VersionInfo versionInfo = new VersionInfo();
        try {
            JSONObject jsonObject = new JSONObject(getData(result));
            if (jsonObject.has("androidNeedForceUpdate")) {
                versionInfo.setAndroidNeedForceUpdate(jsonObject.getBoolean("androidNeedForceUpdate"));
            }
            if (jsonObject.has("androidDownloadUrl")) {
                versionInfo.setAndroidDownloadUrl(jsonObject.getString("androidDownloadUrl"));
            }
            if (jsonObject.has("androidLatestVersionCode")) {
                versionInfo.setAndroidLatestVersionCode(jsonObject.getInt("androidLatestVersionCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * 获取闯关年级列表
     */
    public static AdvanceInfo getAdvanceGradeInfo(String result) {
        // Parses data into an AdvanceInfo that holds a list of subject entries and the user's pass
        // position. The jsonObject variable is reassigned first to data and later to
        // data.userPassRecord, so subjects must be read before that second reassignment. Swapping
        // the two blocks would look for subjects inside the pass record.
        AdvanceInfo advanceInfo = new AdvanceInfo();
        JSONObject jsonObject = null;
        ArrayList<AdvanceGradeInfo> arrayList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                jsonObject = jsonObject.getJSONObject("data");
                // Without a subjects key, setSubjects is never called, and the AdvanceInfo keeps
                // whatever list its constructor provides.
                if (jsonObject.has("subjects")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("subjects");
                    JSONObject json ;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Precondition: each subjects element is an object. Another element type
                        // fails the cast with ClassCastException, which the JSONException handler
                        // does not catch.
                        json = (JSONObject) jsonArray.get(i);
                        AdvanceGradeInfo advanceGradeInfo = new AdvanceGradeInfo();
                        if (json.has("subjectId")) {
                            // Numbers here use the strict getLong and getInt, so a JSON null value
                            // throws and ends the whole parse. getTopicCard reads the same fields
                            // through getLongValue and getIntegerValue instead.
                            advanceGradeInfo.setSubjectId(json.getLong("subjectId"));
                        }
                        if (json.has("subjectName")) {
                            advanceGradeInfo.setSubjectName(json.getString("subjectName"));
                        }
                        if (json.has("subCount")) {
                            advanceGradeInfo.setSubCount(json.getInt("subCount"));
                        }
                        if (json.has("orderID")) {
                            advanceGradeInfo.setOrderID(json.getInt("orderID"));
                        }
                        if (json.has("parentName")) {
                            advanceGradeInfo.setParentName(json.getString("parentName"));
                        }
                        if (json.has("parentId")) {
                            advanceGradeInfo.setParentId(json.getLong("parentId"));
                        }
                        if (json.has("headPath")) {
                            // On Android, getString returns the text "null" for a JSON null, and
                            // that text is stored as an empty string; any other headPath is kept
                            // as given.
                            advanceGradeInfo.setHeadPath(json.getString("headPath") == null || json.getString("headPath").equals("null")? "" :json.getString("headPath"));
                        }
                        if (json.has("isHead")) {
                            advanceGradeInfo.setIsHead(json.getInt("isHead"));
                        }
                        if (json.has("alreadyPass")) {
                            advanceGradeInfo.setAlreadyPass(json.getInt("alreadyPass"));
                        }
                        arrayList.add(advanceGradeInfo);
                    }
                    advanceInfo.setSubjects(arrayList);
                }
                if (jsonObject.has("userPassRecord")) {
                    // From here on, jsonObject points at userPassRecord, and the four position
                    // fields are read from it with strict getInt.
                    jsonObject = jsonObject.getJSONObject("userPassRecord");
                    if (jsonObject.has("subjectId")) {
                        advanceInfo.setSubjectId(jsonObject.getInt("subjectId"));
                    }
                    if (jsonObject.has("parentId")) {
                        advanceInfo.setParentId(jsonObject.getInt("parentId"));
                    }
                    if (jsonObject.has("subjectOrderId")) {
                        advanceInfo.setSubjectOrderId(jsonObject.getInt("subjectOrderId"));
                    }
                    if (jsonObject.has("parentOrderId")) {
                        advanceInfo.setParentOrderId(jsonObject.getInt("parentOrderId"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return advanceInfo;
    }

    /**
     * Reads orderIdVal from the top level of the given text, defaulting to 0 when it is absent or
     * unreadable.
     */
    public static int getOrder(String result) {
        int orderIdVal = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("orderIdVal")) {
                orderIdVal = jsonObject.getInt("orderIdVal");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderIdVal;
    }

    /**
     * Parses a pass-ranking response into one AdvancePassRankInfo. It reads top from data, lifts
     * the caller's own row from myUserRank onto the result itself, and turns the userList rows
     * into HomeworkRankItemInfo. Numbers go through getIntegerValue, so null or quoted numbers
     * become 0 or their parsed value instead of stopping the parse.
     */
    public static AdvancePassRankInfo getPassRank(String result) {
        AdvancePassRankInfo advancePassRankInfo = new AdvancePassRankInfo();
        JSONObject jsonObject = null;
        JSONObject json = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject.has("top")) {
                    advancePassRankInfo.setTop(getIntegerValue(jsonObject,"top"));
                }
                if (jsonObject.has("myUserRank")) {
                    // myUserRank fields are copied directly onto advancePassRankInfo rather than
                    // into a separate row object.
                    json = jsonObject.getJSONObject("myUserRank");
                    if (json.has("userUuid")) {
                        advancePassRankInfo.setUserUuid(json.getString("userUuid"));
                    }
                    if (json.has("ranking")) {
                        advancePassRankInfo.setRanking(getIntegerValue(json,"ranking"));
                    }
                    if (json.has("length")) {
                        advancePassRankInfo.setLength(getIntegerValue(json,"length"));
                    }
                    if (json.has("rightCount")) {
                        advancePassRankInfo.setRightCount(getIntegerValue(json,"rightCount"));
                    }
                    if (json.has("wrongCount")) {
                        advancePassRankInfo.setWrongCount(getIntegerValue(json,"wrongCount"));
                    }
                    if (json.has("totalCount")) {
                        advancePassRankInfo.setTotalCount(getIntegerValue(json,"totalCount"));
                    }
                }
                // The list is attached only when userList exists; an empty array attaches an empty
                // list.
                if (jsonObject.has("userList")) {
                    jsonArray = jsonObject.getJSONArray("userList");
                    ArrayList<HomeworkRankItemInfo> arrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object row makes getJSONObject throw, which stops the loop. The
                        // list built so far is then never attached, because setUserList comes
                        // after the loop.
                        json = jsonArray.getJSONObject(i);
                        HomeworkRankItemInfo homeworkRankItemInfo = new HomeworkRankItemInfo();
                        if (json.has("userUuid")) {
                            homeworkRankItemInfo.setUserUuid(json.getString("userUuid"));
                        }
                        if (json.has("headPath")) {
                            homeworkRankItemInfo.setHeadPath(json.getString("headPath"));
                        }
                        if (json.has("realName")) {
                            homeworkRankItemInfo.setRealName(json.getString("realName"));
                        }
                        if (json.has("loginName")) {
                            homeworkRankItemInfo.setLoginName(json.getString("loginName"));
                        }
                        if (json.has("ranking")) {
                            homeworkRankItemInfo.setRanking(getIntegerValue(json,"ranking"));
                        }
                        if (json.has("length")) {
                            homeworkRankItemInfo.setLength(getIntegerValue(json,"length"));
                        }
                        if (json.has("wrongCount")) {
                            homeworkRankItemInfo.setWrongCount(getIntegerValue(json,"wrongCount"));
                        }
                        if (json.has("totalCount")) {
                            homeworkRankItemInfo.setTotalCount(getIntegerValue(json,"totalCount"));
                        }
                        if (json.has("rightCount")) {
                            homeworkRankItemInfo.setRightCount(getIntegerValue(json,"rightCount"));
                        }
                        arrayList.add(homeworkRankItemInfo);
                    }
                    advancePassRankInfo.setUserList(arrayList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return advancePassRankInfo;
    }

    /**
     * 闯关结果
     */
    public static AdvanceResultInfo getAdvanceResult(String result) {
        // Reads the result of one attempt from data using strict number reads; pass is a boolean.
        // If a field fails to read, the fields before it stay set and the rest keep their
        // defaults.
        AdvanceResultInfo advanceResultInfo = new AdvanceResultInfo();
        JSONObject jsonObject = null;
        JSONObject json = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                json = jsonObject.getJSONObject("data");
                if (json.has("length")) {
                    advanceResultInfo.setLength(json.getInt("length"));
                }
                if (json.has("rightCount")) {
                    advanceResultInfo.setRightCount(json.getInt("rightCount"));
                }
                if (json.has("errorCount")) {
                    advanceResultInfo.setErrorCount(json.getInt("errorCount"));
                }
                if (json.has("score")) {
                    advanceResultInfo.setScore(json.getInt("score"));
                }
                if (json.has("pass")) {
                    advanceResultInfo.setPass(json.getBoolean("pass"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return advanceResultInfo;
    }

    /**
     * 获取作业列表
     */
    public static ArrayList<HomeworkItemInfo> getHomeworkItemInfo(Context context, String result) {
        // Parses data.dataList into homework rows. If the envelope has no data, the server's msg
        // is shown as a toast on context and an empty list is returned; if msg is also absent,
        // getString throws and no toast is shown. IDs go through getLongValue and counts through
        // getIntegerValue, so null or quoted values are accepted.
        ArrayList<HomeworkItemInfo> arrayList = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        JSONObject jo = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                jsonObject = jsonObject.getJSONObject("data");
                // A data object without dataList returns an empty list without showing any toast.
                if (jsonObject.has("dataList")) {
                    jsonArray = jsonObject.getJSONArray("dataList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Precondition: each dataList element is an object; the cast fails with an
                        // uncaught ClassCastException otherwise.
                        jo = (JSONObject) jsonArray.get(i);
                        HomeworkItemInfo homeworkItemInfo = new HomeworkItemInfo();
                        if (jo.has("stulogId")) {
                            homeworkItemInfo.setStulogId(getLongValue(jo, "stulogId"));
                        }
                        if (jo.has("workID")) {
                            homeworkItemInfo.setWorkID(getLongValue(jo, "workID"));
                        }
                        if (jo.has("workName")) {
                            homeworkItemInfo.setWorkName(jo.getString("workName"));
                        }
                        if (jo.has("want")) {
                            homeworkItemInfo.setWant(jo.getString("want"));
                        }
                        if (jo.has("classID")) {
                            homeworkItemInfo.setClassID(jo.getString("classID"));
                        }
                        if (jo.has("className")) {
                            homeworkItemInfo.setClassName(jo.getString("className"));
                        }
                        if (jo.has("teacherID")) {
                            homeworkItemInfo.setTeacherID(jo.getString("teacherID"));
                        }
                        if (jo.has("teacherName")) {
                            homeworkItemInfo.setTeacherName(jo.getString("teacherName"));
                        }
                        if (jo.has("indate")) {
                            // indate is stored as text and set to "0" when it is a JSON null (seen
                            // as the text "null") or empty. The month is derived separately
                            // through getLongValue, which also gives 0 in those cases, so the two
                            // fields agree. Example: an empty indate gives indate "0" and the
                            // month from getYear_Month(0).
                            homeworkItemInfo.setIndate(jo.getString("indate") == null || jo.getString("indate").equals("null") || jo.getString("indate").equals("")? "0" :jo.getString("indate"));
                            homeworkItemInfo.setMonth(TimeUtils.getYear_Month(getLongValue(jo, "indate")));
                        }
                        if (jo.has("state")) {
                            homeworkItemInfo.setState(getIntegerValue(jo, "state"));
                        }
                        if (jo.has("rightCount")) {
                            homeworkItemInfo.setRightCount(getIntegerValue(jo, "rightCount"));
                        }
                        if (jo.has("wrongCount")) {
                            homeworkItemInfo.setWrongCount(getIntegerValue(jo, "wrongCount"));
                        }
                        if (jo.has("totalCount")) {
                            homeworkItemInfo.setTotalCount(getIntegerValue(jo, "totalCount"));
                        }
                        if (jo.has("wrongCount2")) {
                            homeworkItemInfo.setWrongCount2(getIntegerValue(jo, "wrongCount2"));
                        }
                        if (jo.has("rightCount2")) {
                            homeworkItemInfo.setRightCount2(getIntegerValue(jo, "rightCount2"));
                        }
                        arrayList.add(homeworkItemInfo);
                    }
                }
            } else {
                // Only reached when data is absent. getString("msg") throws if msg is also
                // missing, which skips the toast and returns the empty list.
                AndroidUtils.Toast(context, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * 是否有班级
     */
    public static boolean getHasClass(String result) {
        // Here data is itself a boolean rather than an object. A missing or non-boolean data value
        // gives false.
        boolean hasClass = false;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                hasClass = jsonObject.getBoolean("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasClass;
    }

    /**
     * 获取作业排名列表
     */
    public static ArrayList<HomeworkRankItemInfo> getHomeworkRankList(String result) {
        // Here data is an array of rank rows, unlike getPassRank, where the rows sit in
        // data.userList. The first group of counts uses strict getInt, while stulogId, homeworkId,
        // the second-round counts and flower use the forgiving readers. So a null in ranking stops
        // the parse and returns only the rows before it, but a null in ranking2 becomes 0.
        ArrayList<HomeworkRankItemInfo> arrayList = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        JSONObject json = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                // getJSONArray fails when data is not an array, which leaves the result empty.
                jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = (JSONObject) jsonArray.get(i);
                    HomeworkRankItemInfo homeworkRankItemInfo = new HomeworkRankItemInfo();
                    if (json.has("userUuid")) {
                        homeworkRankItemInfo.setUserUuid(json.getString("userUuid"));
                    }
                    if (json.has("headPath")) {
                        homeworkRankItemInfo.setHeadPath(json.getString("headPath"));
                    }
                    if (json.has("realName")) {
                        homeworkRankItemInfo.setRealName(json.getString("realName"));
                    }
                    if (json.has("loginName")) {
                        homeworkRankItemInfo.setLoginName(json.getString("loginName"));
                    }
                    if (json.has("ranking")) {
                        homeworkRankItemInfo.setRanking(json.getInt("ranking"));
                    }
                    if (json.has("length")) {
                        homeworkRankItemInfo.setLength(json.getInt("length"));
                    }
                    if (json.has("wrongCount")) {
                        homeworkRankItemInfo.setWrongCount(json.getInt("wrongCount"));
                    }
                    if (json.has("totalCount")) {
                        homeworkRankItemInfo.setTotalCount(json.getInt("totalCount"));
                    }
                    if (json.has("rightCount")) {
                        homeworkRankItemInfo.setRightCount(json.getInt("rightCount"));
                    }
                    if (json.has("stulogId")) {
                        homeworkRankItemInfo.setStulogId(getLongValue(json, "stulogId"));
                    }
                    if (json.has("homeworkId")) {
                        homeworkRankItemInfo.setHomeworkId(getIntegerValue(json, "homeworkId"));
                    }
                    if (json.has("ranking2")) {
                        homeworkRankItemInfo.setRanking2(getIntegerValue(json,"ranking2"));
                    }
                    if (json.has("length2")) {
                        homeworkRankItemInfo.setLength2(getIntegerValue(json,"length2"));
                    }
                    if (json.has("rightCount2")) {
                        homeworkRankItemInfo.setRightCount2(getIntegerValue(json,"rightCount2"));
                    }
                    if (json.has("wrongCount2")) {
                        homeworkRankItemInfo.setWrongCount2(getIntegerValue(json,"wrongCount2"));
                    }
                    if (json.has("flower")) {
                        homeworkRankItemInfo.setFlower(getIntegerValue(json,"flower"));
                    }
                    arrayList.add(homeworkRankItemInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * 获取作业题目列表
     */
    public static ArrayList<HomeworkQuestionItemInfo> getHomeworkQuestionList(String result) {
        // Parses data as an array of questions, each with its answer options. After the options
        // are read, those whose isright equals 2 are copied into a separate right-answer list, so
        // 2 is the value this code treats as a correct option. Each question starts with right set
        // to false.
        ArrayList<HomeworkQuestionItemInfo> arrayList = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        JSONObject jo = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    HomeworkQuestionItemInfo homeworkQuestionItemInfo = new HomeworkQuestionItemInfo();
                    jo = (JSONObject) jsonArray.get(i);
                    if (jo.has("questionID")) {
                        homeworkQuestionItemInfo.setQuestionID(jo.getLong("questionID"));
                    }
                    if (jo.has("content")) {
                        homeworkQuestionItemInfo.setContent(jo.getString("content"));
                    }
                    if (jo.has("typeID")) {
                        homeworkQuestionItemInfo.setTypeID(jo.getInt("typeID"));
                    }
                    if (jo.has("accuracy")) {
                        homeworkQuestionItemInfo.setAccuracy(jo.getInt("accuracy"));
                    }
                    if (jo.has("wrongId")) {
                        homeworkQuestionItemInfo.setWrongId(jo.getLong("wrongId"));
                    }
                    if (jo.has("hardId")) {
                        homeworkQuestionItemInfo.setHardId(jo.getInt("hardId"));
                    }
                    if (jo.has("subjectId")) {
                        homeworkQuestionItemInfo.setSubjectId(jo.getLong("subjectId"));
                    }
                    // Options keep the order of the answers array. Each option's id is read as a
                    // long, and its content, sign and isright are set only when present.
                    if (jo.has("answers")) {
                        JSONArray jsonArray1 = jo.getJSONArray("answers");
                        ArrayList<HomeworkQuestionAnswerInfo> arrayList_answers = new ArrayList<>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            HomeworkQuestionAnswerInfo homeworkQuestionAnswerInfo = new HomeworkQuestionAnswerInfo();
                            JSONObject jsonObject1 = (JSONObject) jsonArray1.get(j);
                            if (jsonObject1.has("answerID")) {
                                homeworkQuestionAnswerInfo.setAnswerID(jsonObject1.getLong("answerID"));
                            }
                            if (jsonObject1.has("content")) {
                                homeworkQuestionAnswerInfo.setContent(jsonObject1.getString("content"));
                            }
                            if (jsonObject1.has("sign")) {
                                homeworkQuestionAnswerInfo.setSign(jsonObject1.getString("sign"));
                            }
                            if (jsonObject1.has("isright")) {
                                homeworkQuestionAnswerInfo.setIsright(jsonObject1.getInt("isright"));
                            }
                            arrayList_answers.add(homeworkQuestionAnswerInfo);
                        }
                        homeworkQuestionItemInfo.setAnswers(arrayList_answers);
                        // rightAnswer is set only when there is at least one option; with an empty
                        // answers array, the question gets an empty answers list and no
                        // right-answer list. Example: options with isright 1, 2, 1, 2 give a
                        // right-answer list of the second and fourth options, in that order.
                        if (arrayList_answers.size() > 0) {
                            ArrayList<HomeworkQuestionAnswerInfo> rightAnswer = new ArrayList<>();
                            for (int o = 0; o < arrayList_answers.size(); o++) {
                                HomeworkQuestionAnswerInfo info = arrayList_answers.get(o);
                                if (info.getIsright() == 2) {
                                    rightAnswer.add(arrayList_answers.get(o));
                                }
                            }
                            homeworkQuestionItemInfo.setRightAnswer(rightAnswer);
                        }
                    }
                    // right is reset to false for each question whatever the response contains, so
                    // any answered state must be applied after parsing.
                    homeworkQuestionItemInfo.setRight(false);
                    arrayList.add(homeworkQuestionItemInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Parses the given text directly rather than an envelope, and expects index at the top level.
     * The result is 0 when the key is absent.
     */
    public static int getIndex(String data) {
        int index = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("index")) {
                index = jsonObject.getInt("index");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * The value returned is fillinBlanksCount from the top level of the given text; 0 when it is
     * absent or unparsable.
     */
    public static int getLength(String data) {
        int length = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("fillinBlanksCount")) {
                length = jsonObject.getInt("fillinBlanksCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Reads answerVal from the top level of the given text; the empty string when it is absent or
     * the text does not parse.
     */
    public static String getAnswerVal(String data) {
        String answerVal = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("answerVal")) {
                answerVal = jsonObject.getString("answerVal");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return answerVal;
    }

    /**
     * 作业批改结果
     */
    public static HomeworkSubmitResultInfo getHomeworkSubmitResult(String result) {
        // Reads the graded summary from data. homeworkId is a long, and the counts and sort are
        // strict ints, so a null count stops the reads at that field.
        HomeworkSubmitResultInfo homeworkSubmitResultInfo = new HomeworkSubmitResultInfo();
        JSONObject jsonObject = null;
        JSONObject json = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                json = jsonObject.getJSONObject("data");
                if (json.has("homeworkName")) {
                    homeworkSubmitResultInfo.setHomeworkName(json.getString("homeworkName"));
                }
                if (json.has("homeworkId")) {
                    homeworkSubmitResultInfo.setHomeworkId(json.getLong("homeworkId"));
                }
                if (json.has("indate")) {
                    homeworkSubmitResultInfo.setIndate(json.getString("indate"));
                }
                if (json.has("length")) {
                    homeworkSubmitResultInfo.setLength(json.getInt("length"));
                }
                if (json.has("rightCount")) {
                    homeworkSubmitResultInfo.setRightCount(json.getInt("rightCount"));
                }
                if (json.has("errorCount")) {
                    homeworkSubmitResultInfo.setErrorCount(json.getInt("errorCount"));
                }
                if (json.has("sort")) {
                    homeworkSubmitResultInfo.setSort(json.getInt("sort"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeworkSubmitResultInfo;
    }

    /**
     * 获得作业的反馈
     */
    public static HomeworkResultInfo getHomeWorkResult(String result) {
        // Parses a homework feedback response into three parts: the summary from
        // data.homeWorkBack, plus two question lists from questionResultList and
        // questionResultList2. The two lists are parsed by identical code into
        // setQuestionResultList and setQuestionResultList2. Each question row collects its
        // options, the options with isright 2 as right answers, the user's submitted content and
        // isright from userSubmietAnswer, and the selectContentList entries. A change to one
        // list's parsing has to be repeated in the other block to keep the two lists consistent.
        HomeworkResultInfo homeworkResultInfo = new HomeworkResultInfo();
        JSONObject jsonObject = null;
        JSONObject json = null;
        JSONArray jsonArray = null;
        JSONObject jo = null;
        JSONObject jsonObject1 = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                json = jsonObject.getJSONObject("data");
                // The HomeworkBackInfo is created unconditionally but attached only when
                // homeWorkBack is present.
                HomeworkBackInfo homeworkBackInfo = new HomeworkBackInfo();
                if (json.has("homeWorkBack")) {
                    jsonObject1 = json.getJSONObject("homeWorkBack");
                    if (jsonObject1.has("homeworkName")) {
                        homeworkBackInfo.setHomeworkName(jsonObject1.getString("homeworkName"));
                    }
                    if (jsonObject1.has("homeworkId")) {
                        homeworkBackInfo.setHomeworkId(jsonObject1.getLong("homeworkId"));
                    }
                    if (jsonObject1.has("indate")) {
                        // 秒级时间戳转换为毫秒
                        if ((getLongValue(jsonObject1, "indate") + "").length() < 11) {
                            // A 10-digit value such as 1234567890 is scaled to 1234567890000, and
                            // a 13-digit value passes through unchanged. A missing or unparsable
                            // indate reaches here as 0, has length 1, and stays 0.
                            homeworkBackInfo.setIndate(getLongValue(jsonObject1, "indate") * 1000);
                        } else {
                            homeworkBackInfo.setIndate(getLongValue(jsonObject1, "indate"));
                        }
                    }
                    if (jsonObject1.has("length")) {
                        homeworkBackInfo.setLength(jsonObject1.getInt("length"));
                    }
                    if (jsonObject1.has("rightCount")) {
                        homeworkBackInfo.setRightCount(jsonObject1.getInt("rightCount"));
                    }
                    if (jsonObject1.has("errorCount")) {
                        homeworkBackInfo.setErrorCount(jsonObject1.getInt("errorCount"));
                    }
                    if (jsonObject1.has("sort")) {
                        homeworkBackInfo.setSort(jsonObject1.getInt("sort"));
                    }
                    if (jsonObject1.has("length2")) {
                        homeworkBackInfo.setLength2(jsonObject1.getInt("length2"));
                    }
                    if (jsonObject1.has("rightCount2")) {
                        homeworkBackInfo.setRightCount2(jsonObject1.getInt("rightCount2"));
                    }
                    if (jsonObject1.has("errorCount2")) {
                        homeworkBackInfo.setErrorCount2(jsonObject1.getInt("errorCount2"));
                    }
                    if (jsonObject1.has("sort2")) {
                        homeworkBackInfo.setSort2(jsonObject1.getInt("sort2"));
                    }
                    if (jsonObject1.has("state")) {
                        homeworkBackInfo.setState(jsonObject1.getInt("state"));
                    }
                    // setHomeWorkBack comes after every summary field, so an exception while
                    // reading the summary leaves the result without a HomeWorkBack.
                    homeworkResultInfo.setHomeWorkBack(homeworkBackInfo);
                }
                // The first list's rows are built and attached only when the key exists; a failing
                // row stops the parse before setQuestionResultList, so none of the rows built so
                // far reach the result.
                if (json.has("questionResultList")) {
                    jsonArray = json.getJSONArray("questionResultList");
                    ArrayList<HomeworkResultListInfo> array = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jo = (JSONObject) jsonArray.get(i);
                        HomeworkResultListInfo homeworkResultListInfo = new HomeworkResultListInfo();
                        if (jo.has("subjectId")) {
                            homeworkResultListInfo.setSubjectId(jo.getLong("subjectId"));
                        }
                        if (jo.has("hardId")) {
                            homeworkResultListInfo.setHardId(jo.getInt("hardId"));
                        }
                        if (jo.has("questionID")) {
                            homeworkResultListInfo.setQuestionID(jo.getLong("questionID"));
                        }
                        if (jo.has("content")) {
                            homeworkResultListInfo.setContent(jo.getString("content"));
                        }
                        if (jo.has("typeID")) {
                            homeworkResultListInfo.setTypeID(jo.getInt("typeID"));
                        }
                        if (jo.has("answers")) {
                            JSONArray jsonArray1 = jo.getJSONArray("answers");
                            ArrayList<HomeworkQuestionAnswerInfo> arrayList_answers = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                HomeworkQuestionAnswerInfo homeworkQuestionAnswerInfo = new HomeworkQuestionAnswerInfo();
                                JSONObject jsonObject2 = (JSONObject) jsonArray1.get(j);
                                if (jsonObject2.has("answerID")) {
                                    homeworkQuestionAnswerInfo.setAnswerID(jsonObject2.getLong("answerID"));
                                }
                                if (jsonObject2.has("content")) {
                                    homeworkQuestionAnswerInfo.setContent(jsonObject2.getString("content"));
                                }
                                if (jsonObject2.has("sign")) {
                                    homeworkQuestionAnswerInfo.setSign(jsonObject2.getString("sign"));
                                }
                                if (jsonObject2.has("isright")) {
                                    homeworkQuestionAnswerInfo.setIsright(jsonObject2.getInt("isright"));
                                }
                                arrayList_answers.add(homeworkQuestionAnswerInfo);
                            }
                            homeworkResultListInfo.setAnswers(arrayList_answers);
                            if (arrayList_answers.size() > 0) {
                                ArrayList<HomeworkQuestionAnswerInfo> rightAnswer = new ArrayList<>();
                                for (int o = 0; o < arrayList_answers.size(); o++) {
                                    HomeworkQuestionAnswerInfo info = arrayList_answers.get(o);
                                    if (info.getIsright() == 2) {
                                        rightAnswer.add(arrayList_answers.get(o));
                                    }
                                }
                                homeworkResultListInfo.setRightAnswers(rightAnswer);
                            }
                        }
                        // The submitted answer gives the row its answerContent and its isRight
                        // flag. Rows without userSubmietAnswer keep their defaults for both.
                        if (jo.has("userSubmietAnswer")) {
                            JSONObject jsonObject2 = jo.getJSONObject("userSubmietAnswer");
                            if (jsonObject2.has("content")) {
                                homeworkResultListInfo.setAnswerContent(jsonObject2.getString("content"));
                            }
                            if (jsonObject2.has("isright")) {
                                homeworkResultListInfo.setIsRight(jsonObject2.getInt("isright"));
                            }
                        }
                        if (jo.has("selectContentList")) {
                            ArrayList<SelectContent> SelectContentArray = new ArrayList<>();
                            JSONArray jsonArray1 = jo.getJSONArray("selectContentList");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                SelectContent selectContent = new SelectContent();
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                if (jsonObject2.has("answerID")) {
                                    // answerID is read as text here, whereas in answers it is read
                                    // as a long.
                                    selectContent.setAnswerID(jsonObject2.getString("answerID"));
                                }
                                if (jsonObject2.has("answerContentHtml")) {
                                    selectContent.setAnswerContentHtml(jsonObject2.getString("answerContentHtml"));
                                }
                                if (jsonObject2.has("answerContent")) {
                                    selectContent.setAnswerContent(jsonObject2.getString("answerContent"));
                                }
                                SelectContentArray.add(selectContent);
                            }
                            homeworkResultListInfo.setSelectContentList(SelectContentArray);
                        }
                        array.add(homeworkResultListInfo);
                    }
                    homeworkResultInfo.setQuestionResultList(array);
                }
                // Second list: the same row mapping as above, stored separately through
                // setQuestionResultList2.
                if (json.has("questionResultList2")) {
                    jsonArray = json.getJSONArray("questionResultList2");
                    ArrayList<HomeworkResultListInfo> array = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jo = (JSONObject) jsonArray.get(i);
                        HomeworkResultListInfo homeworkResultListInfo = new HomeworkResultListInfo();
                        if (jo.has("subjectId")) {
                            homeworkResultListInfo.setSubjectId(jo.getLong("subjectId"));
                        }
                        if (jo.has("hardId")) {
                            homeworkResultListInfo.setHardId(jo.getInt("hardId"));
                        }
                        if (jo.has("questionID")) {
                            homeworkResultListInfo.setQuestionID(jo.getLong("questionID"));
                        }
                        if (jo.has("content")) {
                            homeworkResultListInfo.setContent(jo.getString("content"));
                        }
                        if (jo.has("typeID")) {
                            homeworkResultListInfo.setTypeID(jo.getInt("typeID"));
                        }
                        if (jo.has("answers")) {
                            JSONArray jsonArray1 = jo.getJSONArray("answers");
                            ArrayList<HomeworkQuestionAnswerInfo> arrayList_answers = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                HomeworkQuestionAnswerInfo homeworkQuestionAnswerInfo = new HomeworkQuestionAnswerInfo();
                                JSONObject jsonObject2 = (JSONObject) jsonArray1.get(j);
                                if (jsonObject2.has("answerID")) {
                                    homeworkQuestionAnswerInfo.setAnswerID(jsonObject2.getLong("answerID"));
                                }
                                if (jsonObject2.has("content")) {
                                    homeworkQuestionAnswerInfo.setContent(jsonObject2.getString("content"));
                                }
                                if (jsonObject2.has("sign")) {
                                    homeworkQuestionAnswerInfo.setSign(jsonObject2.getString("sign"));
                                }
                                if (jsonObject2.has("isright")) {
                                    homeworkQuestionAnswerInfo.setIsright(jsonObject2.getInt("isright"));
                                }
                                arrayList_answers.add(homeworkQuestionAnswerInfo);
                            }
                            homeworkResultListInfo.setAnswers(arrayList_answers);
                            if (arrayList_answers.size() > 0) {
                                ArrayList<HomeworkQuestionAnswerInfo> rightAnswer = new ArrayList<>();
                                for (int o = 0; o < arrayList_answers.size(); o++) {
                                    HomeworkQuestionAnswerInfo info = arrayList_answers.get(o);
                                    if (info.getIsright() == 2) {
                                        rightAnswer.add(arrayList_answers.get(o));
                                    }
                                }
                                homeworkResultListInfo.setRightAnswers(rightAnswer);
                            }
                        }
                        if (jo.has("userSubmietAnswer")) {
                            JSONObject jsonObject2 = jo.getJSONObject("userSubmietAnswer");
                            if (jsonObject2.has("content")) {
                                homeworkResultListInfo.setAnswerContent(jsonObject2.getString("content"));
                            }
                            if (jsonObject2.has("isright")) {
                                homeworkResultListInfo.setIsRight(jsonObject2.getInt("isright"));
                            }
                        }
                        if (jo.has("selectContentList")) {
                            ArrayList<SelectContent> SelectContentArray = new ArrayList<>();
                            JSONArray jsonArray1 = jo.getJSONArray("selectContentList");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                SelectContent selectContent = new SelectContent();
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                if (jsonObject2.has("answerID")) {
                                    selectContent.setAnswerID(jsonObject2.getString("answerID"));
                                }
                                if (jsonObject2.has("answerContentHtml")) {
                                    selectContent.setAnswerContentHtml(jsonObject2.getString("answerContentHtml"));
                                }
                                if (jsonObject2.has("answerContent")) {
                                    selectContent.setAnswerContent(jsonObject2.getString("answerContent"));
                                }
                                SelectContentArray.add(selectContent);
                            }
                            homeworkResultListInfo.setSelectContentList(SelectContentArray);
                        }
                        array.add(homeworkResultListInfo);
                    }
                    homeworkResultInfo.setQuestionResultList2(array);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return homeworkResultInfo;
    }

    /**
     * 获取此时所有生词本中的生词数量
     */
    public static WrongCountInfo getWrongCount(String result) {
        // Reads the cleared and uncleared counts from data. Each is set only when present, and a
        // missing data object leaves both at their defaults.
        WrongCountInfo wrongCountInfo = new WrongCountInfo();
        JSONObject jsonObject = null;
        JSONObject json = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                json = jsonObject.getJSONObject("data");
                if (json.has("clearCount")) {
                    wrongCountInfo.setClearCount(json.getInt("clearCount"));
                }
                if (json.has("unClearCount")) {
                    wrongCountInfo.setUnClearCount(json.getInt("unClearCount"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrongCountInfo;
    }

    /**
     * 获得所有生词本的历史记录卡
     */
    public static ArrayList<WrongClearHistoryInfo> getWrongHistory(String result) {
        // data is an object whose keys are group labels, each copied into setDate, and whose
        // values are arrays of history cards. Each card in a key's array gets that key as its
        // date, and cards from all keys are appended into one flat list in the order the keys
        // iterator yields them. Example: {"k1":[a,b],"k2":[c]} gives a and b with date k1, then c
        // with date k2. A key whose value is not an array throws and ends the parse.
        ArrayList<WrongClearHistoryInfo> arrayList = new ArrayList<>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        JSONObject json = null;
        try {
            jsonObject = new JSONObject(getData(result));
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                jsonArray = jsonObject.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.getJSONObject(i);
                    WrongClearHistoryInfo wrongClearHistoryInfo = new WrongClearHistoryInfo();
                    if (json.has("count")) {
                        wrongClearHistoryInfo.setCount(json.getInt("count"));
                    }
                    if (json.has("itemTime")) {
                        wrongClearHistoryInfo.setItemTime(json.getString("itemTime"));
                    }
                    if (json.has("score")) {
                        wrongClearHistoryInfo.setScore(json.getInt("score"));
                    }
                    wrongClearHistoryInfo.setDate(key.toString());
                    arrayList.add(wrongClearHistoryInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * 生词提交修改结果
     */
    public static boolean getFixResult(String result) {
        // Same logic as getSuccess: the top-level success flag, or false when it is absent or
        // unreadable.
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("success")) {
                isSuccess = jsonObject.getBoolean("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 获取生词列表
     */
    public static WrongQuestionListInfo getWrongQuestionListInfo(String result) {
        // Parses the paged wrong-question list from inside data: total, pageSize, pageIndex, and
        // one WrongQuestionList per entry. Each entry merges fields from its nested quQuestion
        // object (id, content, type, hardID, accuracy, answer options) with the entry-level fields
        // userAnswerContent, addTime and selectUserAnswer. pageIndex is read last, after the list,
        // so a failure while parsing the list leaves pageIndex unset even though total and
        // pageSize were read.
        WrongQuestionListInfo wrongQuestionListInfo = new WrongQuestionListInfo();
        JSONObject json = null;
        try {
            json = new JSONObject(getData(result));
            if (json.has("total")) {
                wrongQuestionListInfo.setTotal(json.getInt("total"));
            }
            if (json.has("pageSize")) {
                wrongQuestionListInfo.setPageSize(json.getInt("pageSize"));
            }
            // The list is attached only after all entries parse. An exception in any entry drops
            // the whole list as well as pageIndex.
            if (json.has("wrongQuestionList")) {
                ArrayList<WrongQuestionList> wrongQuestionLists = new ArrayList<>();
                JSONArray jsonArray = json.getJSONArray("wrongQuestionList");
                JSONObject js;
                for (int i = 0; i < jsonArray.length(); i++) {
                    js = jsonArray.getJSONObject(i);
                    WrongQuestionList wrongQuestionList = new WrongQuestionList();
                    // An entry without quQuestion is still added, carrying only the entry-level
                    // fields.
                    if (js.has("quQuestion")) {
                        JSONObject jo = js.getJSONObject("quQuestion");
                        if (jo.has("questionID")) {
                            wrongQuestionList.setQuestionID(jo.getLong("questionID"));
                        }
                        if (jo.has("content")) {
                            wrongQuestionList.setContent(jo.getString("content"));
                        }
                        if (jo.has("typeID")) {
                            wrongQuestionList.setTypeID(jo.getInt("typeID"));
                        }
                        if (jo.has("hardID")) {
                            wrongQuestionList.setHardID(jo.getInt("hardID"));
                        }
                        if (jo.has("accuracy")) {
                            wrongQuestionList.setAccuracy(jo.getInt("accuracy"));
                        }
                        if (jo.has("answers")) {
                            JSONArray ja = jo.getJSONArray("answers");
                            ArrayList<HomeworkQuestionAnswerInfo> answers = new ArrayList<>();
                            for (int j = 0; j < ja.length(); j++) {
                                HomeworkQuestionAnswerInfo answer = new HomeworkQuestionAnswerInfo();
                                JSONObject jsonObject = ja.getJSONObject(j);
                                if (jsonObject.has("answerID")) {
                                    answer.setAnswerID(jsonObject.getLong("answerID"));
                                }
                                if (jsonObject.has("content")) {
                                    answer.setContent(jsonObject.getString("content"));
                                }
                                if (jsonObject.has("sign")) {
                                    answer.setSign(jsonObject.getString("sign"));
                                }
                                if (jsonObject.has("isright")) {
                                    answer.setIsright(jsonObject.getInt("isright"));
                                }
                                answers.add(answer);
                            }
                            // Unlike the homework parsers, no right-answer list is derived here;
                            // only the raw options are stored.
                            wrongQuestionList.setAnswers(answers);
                        }
                    }
                    if (js.has("userAnswerContent")) {
                        // A JSON null userAnswerContent arrives as the text "null" and is stored
                        // as the empty string.
                        wrongQuestionList.setUserAnswerContent(js.getString("userAnswerContent") == null || js.getString("userAnswerContent").equals("null")? "" :js.getString("userAnswerContent"));
                    }
                    if (js.has("addTime")) {
                        wrongQuestionList.setAddTime(js.getLong("addTime"));
                    }
                    if (js.has("selectUserAnswer")) {
                        ArrayList<SelectContent> selectUserAnswer = new ArrayList<>();
                        JSONArray array = js.getJSONArray("selectUserAnswer");
                        for (int j = 0; j < array.length(); j++) {
                            SelectContent selectContent = new SelectContent();
                            JSONObject jsonObject = array.getJSONObject(j);
                            if (jsonObject.has("answerID")) {
                                selectContent.setAnswerID(jsonObject.getString("answerID"));
                            }
                            if (jsonObject.has("content")) {
                                // This mapping differs from selectContentList in
                                // getHomeWorkResult: here content goes into answerContentHtml and
                                // sign into answerContent. Code reading a SelectContent must know
                                // which parser filled it.
                                selectContent.setAnswerContentHtml(jsonObject.getString("content"));
                            }
                            if (jsonObject.has("sign")) {
                                selectContent.setAnswerContent(jsonObject.getString("sign"));
                            }
                            selectUserAnswer.add(selectContent);
                        }
                        wrongQuestionList.setSelectUserAnswer(selectUserAnswer);
                    }

                    wrongQuestionLists.add(wrongQuestionList);
                }
                wrongQuestionListInfo.setWrongQuestionList(wrongQuestionLists);
            }
            if (json.has("pageIndex")) {
                wrongQuestionListInfo.setPageIndex(json.getInt("pageIndex"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrongQuestionListInfo;
    }

    /**
     * 数值字段可能为 null 或字符串，统一按字符串解析
     */
    public static int getIntegerValue(JSONObject json, String key) {
        // Turns the raw value into text and parses that, so numeric and quoted values read the
        // same way. A JSON null (text "null") gives 0, and "12" and 12 both give 12. A missing key
        // throws JSONException, and text such as "1.5", "" or a number beyond int range throws
        // NumberFormatException; both are caught and give 0. Callers check has(key) first, so the
        // missing-key path is only a fallback.
        int value = 0;
        try {
            Object o = json.get(key);
            if (o == null || o.toString().equals("null")) {
                value = 0;
            } else {
                value = Integer.valueOf(o.toString());
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Works like getIntegerValue, but with long range, and it also treats an empty string as 0
     * without raising an exception. Example: "1234567890123" gives 1234567890123, while null, ""
     * or a missing key gives 0.
     */
    public static long getLongValue(JSONObject json, String key) {
        long value = 0;
        try {
            Object o = json.get(key);
            if (o == null || o.toString().equals("null") || o.toString().equals("")) {
                value = 0;
            } else {
                value = Long.valueOf(o.toString());
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads the top-level max flag, which is false when it is absent or not readable as a boolean.
     */
    public static boolean getMax(String result) {
        boolean max = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("max")) {
                max = jsonObject.getBoolean("max");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return max;
    }

    /**
     * Reads counts stored under the literal keys "1", "2" and "3" of a top-level object into
     * count1, count2 and count3. Other keys are ignored, and missing ones keep their defaults.
     */
    public static IndexModuleCount getIndexModuleCount(String result) {
        IndexModuleCount moduleCount = new IndexModuleCount();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("1")) {
                moduleCount.setCount1(getIntegerValue(jsonObject, "1"));
            }
            if (jsonObject.has("2")) {
                moduleCount.setCount2(getIntegerValue(jsonObject, "2"));
            }
            if (jsonObject.has("3")) {
                moduleCount.setCount3(getIntegerValue(jsonObject, "3"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moduleCount;
    }

    /**
     * Parses a bare array of subject entries into AdvanceGradeInfo, using the same fields as the
     * subjects block of getAdvanceGradeInfo. It uses the forgiving number readers, so a null or
     * quoted number becomes 0 or its value instead of stopping the parse.
     */
    public static ArrayList<AdvanceGradeInfo> getTopicCard(String result) {
        ArrayList<AdvanceGradeInfo> arrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        JSONObject json = null;
        try {
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Precondition: the array holds objects; the cast fails outside the JSONException
                // handler otherwise.
                json = (JSONObject) jsonArray.get(i);
                AdvanceGradeInfo advanceGradeInfo = new AdvanceGradeInfo();
                if (json.has("subjectId")) {
                    advanceGradeInfo.setSubjectId(getLongValue(json, "subjectId"));
                }
                if (json.has("subjectName")) {
                    advanceGradeInfo.setSubjectName(json.getString("subjectName"));
                }
                if (json.has("subCount")) {
                    advanceGradeInfo.setSubCount(getIntegerValue(json, "subCount"));
                }
                if (json.has("orderID")) {
                    advanceGradeInfo.setOrderID(getIntegerValue(json, "orderID"));
                }
                if (json.has("parentName")) {
                    advanceGradeInfo.setParentName(json.getString("parentName"));
                }
                if (json.has("parentId")) {
                    advanceGradeInfo.setParentId(getLongValue(json, "parentId"));
                }
                if (json.has("headPath")) {
                    advanceGradeInfo.setHeadPath(json.getString("headPath") == null || json.getString("headPath").equals("null")? "" :json.getString("headPath"));
                }
                if (json.has("isHead")) {
                    advanceGradeInfo.setIsHead(getIntegerValue(json, "isHead"));
                }
                if (json.has("alreadyPass")) {
                    advanceGradeInfo.setAlreadyPass(getIntegerValue(json, "alreadyPass"));
                }
                arrayList.add(advanceGradeInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Parses a bare array into TopicCardInfo rows, reading ids and counts through the forgiving
     * readers.
     */
    public static ArrayList<TopicCardInfo> getTopicCardList(String result) {
        ArrayList<TopicCardInfo> arrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        JSONObject json = null;
        try {
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                json = (JSONObject) jsonArray.getJSONObject(i);
                TopicCardInfo topicCardInfo = new TopicCardInfo();
                if (json.has("subjectId")) {
                    topicCardInfo.setSubjectId(getLongValue(json, "subjectId"));
                }
                if (json.has("subjectName")) {
                    topicCardInfo.setSubjectName(json.getString("subjectName"));
                }
                if (json.has("parentId")) {
                    topicCardInfo.setParentId(getLongValue(json, "parentId"));
                }
                if (json.has("parentAll")) {
                    topicCardInfo.setParentAll(json.getString("parentAll"));
                }
                if (json.has("questionCount")) {
                    topicCardInfo.setQuestionCount(getIntegerValue(json, "questionCount"));
                }
                if (json.has("lastSelectCount")) {
                    topicCardInfo.setLastSelectCount(getIntegerValue(json, "lastSelectCount"));
                }
                if (json.has("subNodeList")) {
                    // subNodeList is kept as raw JSON text rather than parsed, so callers that
                    // need the children parse it themselves.
                    topicCardInfo.setSubNodeList(json.getString("subNodeList"));
                }
                arrayList.add(topicCardInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads one match-result object from the top level of the text. Rates and times use getDouble,
     * which throws on a null value and skips the remaining fields; counts and rank use
     * getIntegerValue. getMatchRankList reuses this method for each array element, so a change
     * here affects both the user's own result and every rank row.
     */
    public static MatchResultInfo getMyMatchResult(String result) {
        MatchResultInfo matchResultInfo = new MatchResultInfo();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("userUuid")) {
                matchResultInfo.setUserUuid(jsonObject.getString("userUuid"));
            }
            if (jsonObject.has("userName")) {
                matchResultInfo.setUserName(jsonObject.getString("userName"));
            }
            if (jsonObject.has("rank")) {
                matchResultInfo.setRank(getIntegerValue(jsonObject, "rank"));
            }
            if (jsonObject.has("matchResultCRate")) {
                matchResultInfo.setMatchResultCRate(jsonObject.getDouble("matchResultCRate"));
            }
            if (jsonObject.has("matchResultCTime")) {
                matchResultInfo.setMatchResultCTime(jsonObject.getDouble("matchResultCTime"));
            }
            if (jsonObject.has("bestRate")) {
                matchResultInfo.setBestRate(jsonObject.getDouble("bestRate"));
            }
            if (jsonObject.has("bestCostTime")) {
                matchResultInfo.setBestCostTime(jsonObject.getDouble("bestCostTime"));
            }
            if (jsonObject.has("avgRate")) {
                matchResultInfo.setAvgRate(jsonObject.getDouble("avgRate"));
            }
            if (jsonObject.has("avgCostTime")) {
                matchResultInfo.setAvgCostTime(jsonObject.getDouble("avgCostTime"));
            }
            if (jsonObject.has("userHeaderAUrl")) {
                matchResultInfo.setUserHeaderAUrl(jsonObject.getString("userHeaderAUrl"));
            }
            if (jsonObject.has("levelPHeaderAPath")) {
                matchResultInfo.setLevelPHeaderAPath(jsonObject.getString("levelPHeaderAPath"));
            }
            if (jsonObject.has("levelPMedalAPath")) {
                matchResultInfo.setLevelPMedalAPath(jsonObject.getString("levelPMedalAPath"));
            }
            if (jsonObject.has("schoolName")) {
                matchResultInfo.setSchoolName(jsonObject.getString("schoolName"));
            }
            if (jsonObject.has("joinGradeCount")) {
                matchResultInfo.setJoinGradeCount(getIntegerValue(jsonObject, "joinGradeCount"));
            }
            if (jsonObject.has("todayRemainderGradeCount")) {
                matchResultInfo.setTodayRemainderGradeCount(getIntegerValue(jsonObject, "todayRemainderGradeCount"));
            }
            if (jsonObject.has("secondCostTime")) {
                matchResultInfo.setSecondCostTime(jsonObject.getDouble("secondCostTime"));
            }
            if (jsonObject.has("secondRate")) {
                matchResultInfo.setSecondRate(jsonObject.getDouble("secondRate"));
            }
            if (jsonObject.has("allowJoinMatch")) {
                matchResultInfo.setAllowJoinMatch(jsonObject.getBoolean("allowJoinMatch"));
            }
            if (jsonObject.has("tips")) {
                matchResultInfo.setTips(jsonObject.getString("tips"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return matchResultInfo;
    }

    public static ArrayList<MatchResultInfo> getMatchRankList(String result) {
        ArrayList<MatchResultInfo> arrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        String json = null;
        try {
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into JSON text and parsed by getMyMatchResult, so
                // rows are read exactly like a single result. A row that is not an object still
                // adds a default MatchResultInfo, because getMyMatchResult catches its own error.
                json = jsonArray.get(i).toString();
                arrayList.add(getMyMatchResult(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Builds the garden screen data from three sub-parsers. Empty defaults are set before parsing,
     * so a missing key or a parse failure still leaves outline, flowerNews and flowerRanks set to
     * an empty OutLine and empty lists.
     */
    public static MyGardenInfo getMyGardenInfo(String result) {
        MyGardenInfo myGardenInfo = new MyGardenInfo();
        JSONObject jsonObject = null;
        OutLine outLine = new OutLine();
        ArrayList<FlowerNews> flowerNewsArrayList = new ArrayList<>();
        ArrayList<FlowerRanks> flowerRanksArrayList = new ArrayList<>();
        myGardenInfo.setOutline(outLine);
        myGardenInfo.setFlowerNews(flowerNewsArrayList);
        myGardenInfo.setFlowerRanks(flowerRanksArrayList);
        try {
            jsonObject = new JSONObject(result);
            // Each part is passed on as text and parsed again by its own method, which catches its
            // own errors, so a bad part falls back to that method's default without stopping the
            // others.
            if (jsonObject.has("outline")) {
                myGardenInfo.setOutline(getOutLine(jsonObject.getString("outline")));
            }
            if (jsonObject.has("flowerNews")) {
                // An empty key is passed, so the news items from this object get no key;
                // getAllFlowerNews is the path that tags items with a key.
                myGardenInfo.setFlowerNews(getFlowerNews("", jsonObject.getString("flowerNews")));
            }
            if (jsonObject.has("flowerRanks")) {
                myGardenInfo.setFlowerRanks(getFlowerRanks(jsonObject.getString("flowerRanks")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myGardenInfo;
    }

    /**
     * Reads the user's garden summary from a top-level object. Counts go through getIntegerValue,
     * and the flags use getBoolean, which throws on an unreadable value and skips every field
     * after it.
     */
    public static OutLine getOutLine(String result) {
        OutLine outLine = new OutLine();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("userUuid")) {
                outLine.setUserUuid(jsonObject.getString("userUuid"));
            }
            if (jsonObject.has("userName")) {
                outLine.setUserName(jsonObject.getString("userName"));
            }
            if (jsonObject.has("userHeaderAUrl")) {
                outLine.setUserHeaderAUrl(jsonObject.getString("userHeaderAUrl"));
            }
            if (jsonObject.has("authUser")) {
                outLine.setAuthUser(jsonObject.getBoolean("authUser"));
            }
            if (jsonObject.has("energy")) {
                outLine.setEnergy(getIntegerValue(jsonObject, "energy"));
            }
            if (jsonObject.has("hasPkedToday")) {
                outLine.setHasPkedToday(jsonObject.getBoolean("hasPkedToday"));
            }
            if (jsonObject.has("hasPassedToday")) {
                outLine.setHasPassedToday(jsonObject.getBoolean("hasPassedToday"));
            }
            if (jsonObject.has("hasExecutedToday")) {
                outLine.setHasExecutedToday(jsonObject.getBoolean("hasExecutedToday"));
            }
            if (jsonObject.has("hasHworkToday")) {
                outLine.setHasHworkToday(jsonObject.getBoolean("hasHworkToday"));
            }
            if (jsonObject.has("outputSize")) {
                outLine.setOutputSize(getIntegerValue(jsonObject, "outputSize"));
            }
            if (jsonObject.has("levelPHeaderAPath")) {
                outLine.setLevelPHeaderAPath(jsonObject.getString("levelPHeaderAPath"));
            }
            if (jsonObject.has("gender")) {
                outLine.setGender(getIntegerValue(jsonObject, "gender"));
            }
            if (jsonObject.has("levelPHeaderId")) {
                outLine.setLevelPHeaderId(getIntegerValue(jsonObject, "levelPHeaderId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return outLine;
    }

    /**
     * An entry is added before its fields are read and then filled through get(i), so the list
     * index and array index stay aligned. If reading a field throws, that entry stays in the list
     * partly filled and the remaining array elements are skipped.
     */
    public static ArrayList<FlowerHistory> getFlowerOutputHistory(String result) {
        ArrayList<FlowerHistory> arrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        try {
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(new FlowerHistory());
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("createDate")) {
                    arrayList.get(i).setCreateDate(jsonObject.getString("createDate"));
                }
                if (jsonObject.has("teacherUuid")) {
                    arrayList.get(i).setTeacherUuid(jsonObject.getString("teacherUuid"));
                }
                if (jsonObject.has("teacherName")) {
                    arrayList.get(i).setTeacherName(jsonObject.getString("teacherName"));
                }
                if (jsonObject.has("energyType")) {
                    arrayList.get(i).setEnergyType(jsonObject.getString("energyType"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Counts runs of equal keys in list order: the count starts at 1 and grows each time a key
     * differs from the one before it. Example: keys A, A, B, B, C give 3, and A, B, A also give 3,
     * because only neighbours are compared. An empty or one-element list returns 1. Since
     * getAllFlowerNews adds the items of each key together, calling this on its output counts the
     * keys that added at least one item.
     */
    public static int getKeyCount(ArrayList<FlowerNews> arrayList) {
        int count = 1;
        for (int i = 1; i < arrayList.size(); i++) {
            if (!arrayList.get(i).getKey().equals(arrayList.get(i - 1).getKey())) {
                count++;
            }

        }
        return count;
    }

    /**
     * Parses the whole grouped news payload through getAllFlowerNews just to count items, so it
     * costs a full parse. The count is the total number of items across all keys.
     */
    public static int getListCount(String result) {
        return getAllFlowerNews(result).size();
    }

    /**
     * Expects an object whose keys name groups and whose values are arrays of news items. Each
     * group is parsed by getFlowerNews with its key, and the items are added group after group.
     * getFlowerNews catches its own errors, so a group whose value is not an array adds nothing
     * and the loop moves on to the next key.
     */
    public static ArrayList<FlowerNews> getAllFlowerNews(String result) {
        ArrayList<FlowerNews> arrayList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String json = it.next().toString();
                arrayList.addAll(getFlowerNews(json, jsonObject.getString(json)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Parses an array of news items. createDate goes through getLongValue and friendGender through
     * getIntegerValue. As in getFlowerOutputHistory, each item is added first and filled by index,
     * so a failing field leaves that item partly filled and drops the rest.
     */
    public static ArrayList<FlowerNews> getFlowerNews(String key, String result) {
        ArrayList<FlowerNews> arrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        JSONObject json = null;
        try {
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(new FlowerNews());
                json = jsonArray.getJSONObject(i);
                if (json.has("friendUuid")) {
                    arrayList.get(i).setFriendUuid(json.getString("friendUuid"));
                }
                if (json.has("friendName")) {
                    arrayList.get(i).setFriendName(json.getString("friendName"));
                }
                if (json.has("energyType")) {
                    arrayList.get(i).setEnergyType(json.getString("energyType"));
                }
                if (json.has("createDate")) {
                    arrayList.get(i).setCreateDate(getLongValue(json, "createDate"));
                }
                // key is copied into each item only when it is non-empty; calls with "" leave the
                // key unset.
                if (key.length() > 0) {
                    arrayList.get(i).setKey(key);
                }
                if (json.has("friendGender")) {
                    arrayList.get(i).setFriendGender(getIntegerValue(json, "friendGender"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Each element is taken as text and parsed again by getFlowerRank, which catches its own
     * errors, so a malformed row still adds a default FlowerRanks instead of stopping the list.
     * getMyGardenInfo and getFlowerSendInfo both use this for their rank lists.
     */
    public static ArrayList<FlowerRanks> getFlowerRanks(String result) {
        ArrayList<FlowerRanks> arrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(getFlowerRank(jsonArray.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads one rank row from a top-level object. Numbers go through getIntegerValue, and authUser
     * through getBoolean, which throws on an unreadable value and skips the two fields after it.
     */
    public static FlowerRanks getFlowerRank(String result) {
        FlowerRanks flowerRanks = new FlowerRanks();
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            if (json.has("userUuid")) {
                flowerRanks.setUserUuid(json.getString("userUuid"));
            }
            if (json.has("userName")) {
                flowerRanks.setUserName(json.getString("userName"));
            }
            if (json.has("userHeaderAUrl")) {
                flowerRanks.setUserHeaderAUrl(json.getString("userHeaderAUrl"));
            }
            if (json.has("levelPMedalAPath")) {
                flowerRanks.setLevelPMedalAPath(json.getString("levelPMedalAPath"));
            }
            if (json.has("levelPHeaderId")) {
                flowerRanks.setLevelPHeaderId(getIntegerValue(json, "levelPHeaderId"));
            }
            if (json.has("levelPHeaderAPath")) {
                flowerRanks.setLevelPHeaderAPath(json.getString("levelPHeaderAPath"));
            }
            if (json.has("authUser")) {
                flowerRanks.setAuthUser(json.getBoolean("authUser"));
            }
            if (json.has("energy")) {
                flowerRanks.setEnergy(getIntegerValue(json, "energy"));
            }
            if (json.has("flowerNum")) {
                flowerRanks.setFlowerNum(getIntegerValue(json, "flowerNum"));
            }
            if (json.has("rankNum")) {
                flowerRanks.setRankNum(getIntegerValue(json, "rankNum"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flowerRanks;
    }

    /**
     * Parses the flower-sending screen: counts, teachers, latest news and ranks. The teachers and
     * lastNews lists are attached only after all their rows parse. An exception inside either loop
     * is caught at the method level, so that list is not attached and every field read after it
     * keeps its default. ranks is handed to getFlowerRanks.
     */
    public static FlowerSendInfo getFlowerSendInfo(String result) {
        FlowerSendInfo flowerSendInfo = new FlowerSendInfo();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        JSONObject json = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.has("sendFlowerNum")) {
                flowerSendInfo.setSendFlowerNum(getIntegerValue(jsonObject, "sendFlowerNum"));
            }
            if (jsonObject.has("teachers")) {
                ArrayList<FlowerTeacherInfo> teachers = new ArrayList<>();
                jsonArray = jsonObject.getJSONArray("teachers");
                for (int i = 0; i < jsonArray.length(); i++) {
                    teachers.add(new FlowerTeacherInfo());
                    // The teachers array is fetched from jsonObject again for each row; it is the
                    // same array as jsonArray, so the index i addresses the row just added to
                    // teachers.
                    json = jsonObject.getJSONArray("teachers").getJSONObject(i);
                    if (json.has("userUuid")) {
                        teachers.get(i).setUserUuid(json.getString("userUuid"));
                    }
                    if (json.has("userName")) {
                        teachers.get(i).setUserName(json.getString("userName"));
                    }
                    if (json.has("userHeaderAUrl")) {
                        teachers.get(i).setUserHeaderAUrl(json.getString("userHeaderAUrl"));
                    }
                    if (json.has("levelPMedalAPath")) {
                        teachers.get(i).setLevelPMedalAPath(json.getString("levelPMedalAPath"));
                    }
                    if (json.has("levelPHeaderId")) {
                        teachers.get(i).setLevelPHeaderId(getIntegerValue(json, "levelPHeaderId"));
                    }
                    if (json.has("levelPHeaderAPath")) {
                        teachers.get(i).setLevelPHeaderAPath(json.getString("levelPHeaderAPath"));
                    }
                    if (json.has("authUser")) {
                        teachers.get(i).setAuthUser(json.getBoolean("authUser"));
                    }
                }
                flowerSendInfo.setTeachers(teachers);
            }
            // The news rows go through the same add-then-fill-by-index pattern as teachers, with
            // createDate read by getLongValue.
            if (jsonObject.has("lastNews")) {
                ArrayList<FlowerSendNews> lastNews = new ArrayList<>();
                jsonArray = jsonObject.getJSONArray("lastNews");
                for (int i = 0; i < jsonArray.length(); i++) {
                    lastNews.add(new FlowerSendNews());
                    json = jsonObject.getJSONArray("lastNews").getJSONObject(i);
                    if (json.has("senderUuid")) {
                        lastNews.get(i).setSenderUuid(json.getString("senderUuid"));
                    }
                    if (json.has("senderName")) {
                        lastNews.get(i).setSenderName(json.getString("senderName"));
                    }
                    if (json.has("energyType")) {
                        lastNews.get(i).setEnergyType(json.getString("energyType"));
                    }
                    if (json.has("createDate")) {
                        lastNews.get(i).setCreateDate(getLongValue(json, "createDate"));
                    }
                }
                flowerSendInfo.setLastNews(lastNews);
            }
            if (jsonObject.has("ranks")) {
                flowerSendInfo.setRanks(getFlowerRanks(jsonObject.getString("ranks")));
            }
            if (jsonObject.has("peoplesHasFlowerNum")) {
                flowerSendInfo.setPeoplesHasFlowerNum(getIntegerValue(jsonObject, "peoplesHasFlowerNum"));
            }
            if (jsonObject.has("flowerNumHarvest")) {
                flowerSendInfo.setFlowerNumHarvest(getIntegerValue(jsonObject, "flowerNumHarvest"));
            }
            if (jsonObject.has("flowerNumForTea")) {
                flowerSendInfo.setFlowerNumForTea(getIntegerValue(jsonObject, "flowerNumForTea"));
            }
            if (jsonObject.has("flowerNumForDonate")) {
                flowerSendInfo.setFlowerNumForDonate(getIntegerValue(jsonObject, "flowerNumForDonate"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flowerSendInfo;
    }

    /**
     * Parses a bare array of grouped wrong-question records: total, a dateStr label, and the list
     * of question ids. Each record is added before its fields are filled through get(i).
     */
    public static ArrayList<WrongList> getWrongList(String result) {
        ArrayList<WrongList> wrongLists = new ArrayList<>();
        JSONArray jsonArray = null;
        JSONObject json = null;
        try {
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                wrongLists.add(new WrongList());
                json = jsonArray.getJSONObject(i);
                if (json.has("total")) {
                    wrongLists.get(i).setTotal(getIntegerValue(json, "total"));
                }
                if (json.has("dateStr")) {
                    wrongLists.get(i).setDateStr(json.getString("dateStr"));
                }
                if (json.has("questionIdList")) {
                    ArrayList<Long> questionIdList = new ArrayList<>();
                    JSONArray list = json.getJSONArray("questionIdList");
                    for (int j = 0; j < list.length(); j++) {
                        // getLong throws on an id it cannot read as a number, which stops the
                        // parse; the current record then stays in the list without its id list,
                        // because setQuestionIdList is never reached.
                        questionIdList.add(list.getLong(j));
                    }
                    wrongLists.get(i).setQuestionIdList(questionIdList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wrongLists;
    }

    /**
     * Reads feedback from the top level through getIntegerValue, so a null or quoted value gives 0
     * or its number; unparsable text also gives 0.
     */
    public static int getFeedback(String result) {
        int feedback = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("feedback")) {
                feedback = getIntegerValue(jsonObject, "feedback");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedback;
    }
}
