/*
 * Holds the app's server settings as static string fields, with no methods and no instance state,
 * so callers read the fields directly. URL holds a scheme and host ending in a slash, and the many
 * endpoint fields hold only relative paths grouped by feature: users, homework, PK, wrong
 * questions, matches, garden, honors, invites and common content. Two begin/end timestamp pairs
 * and identifiers for the package and app sit beside them. Fields marked final with literal values
 * are compile-time constants. Fields without final are ordinary statics that any code can reassign
 * at run time, and every later read sees the new value.
 */
package com.ralridor.susuan.student.commom;

/**
 * APP 接口地址
 */

public class MyInterface {

    /**
     * Not final, so the address can be replaced at run time and every later reader picks up the
     * change. It ends with a slash, while almost all of the endpoint paths below start without
     * one.
     */
    public static String URL = "http://api.example/";

    /**
     * Start of the first time window, written as "yyyy-MM-dd HH:mm:ss" text rather than a date
     * object. Any code comparing against it must parse it with that same pattern. The field is not
     * final, so the window can be moved at run time.
     */
    public static String beginTime_c = "2017-08-26 00:00:00";
    /**
     * End of the first window, set to 23:59:59 so that its last day falls fully inside the range.
     * It pairs with beginTime_c; the code here does not check that the end comes after the start.
     */
    public static String endTime_c = "2017-10-10 23:59:59";

    /**
     * Start of the second window, in the same text format as the first pair and likewise
     * reassignable.
     */
    public static String beginTime_f = "2017-10-15 00:00:00";
    /**
     * The begin and end share one calendar day, from 00:00:00 to 23:59:59, so this window covers
     * exactly that single day.
     */
    public static String endTime_f = "2017-10-15 23:59:59";

    /**
     * Matches the package declared at the top of this file. As a final field with a literal value,
     * it is copied into each class that uses it when that class is compiled, so a change here also
     * needs those callers rebuilt.
     */
    public static final String BASE_PACKAGE = "com.ralridor.susuan.student";

    /**
     * The same text as the last segment of BASE_PACKAGE. Like the other final literals, it is
     * inlined into its callers when they are compiled.
     */
    public static final String APP_SHORT_NAME = "student";

    /**
     * A final compile-time constant, so its value is compiled into every class that reads it, and
     * changing it means rebuilding those callers.
     */
    public static final String APP_INTERFACE_PSW = "APP_INTERFACE_PSW_PLACEHOLDER";

    //文件上传接口
    public static final String URL_UPLOADIMG = "image/uploadImg";

    //获取消息列表
    public static final String URL_LISTMESSAGE = "message/listMessages";

    //获取荣誉升级规则
    public static final String URL_COMMON_LEVELRULES = "common/levelRules";
    //获取领取荣誉
    public static final String URL_SETNOW_HONORS = "honor/setNowHonors";
    //已读勋章
    public static final String URL_MARKED_HONORREAD = "honor/markedHonorRead";
    //跟新荣誉勋章头像
    public static final String URL_UODATELEVELP_HEADER = "home/updateLevelPHeader";
    //个人荣誉是否有新勋章
    public static final String URL_HONOR_HASNEWHONOR = "honor/hasNewHonor";
    //获取成长详情
    public static final String URL_LISTSCORE_DETAILS = "home/listScoreDetails";
    //.获取国省区市学校接口
    public static String URL_CHOOSE_SCHOOL = "common/areas";
    //版本更新接口
    public static String URL_VERSION_ANDROID = "version/androidS";
    //获取年级数据
    public static String URL_GRADE = "common/grades";
    //获取题目接口
    public static String URL_QUESTION_GRADE = "question/passpointgrade";
    //过关游戏第一关提交接口
    public static String URL_QUESTION_PASS_POINT_QUESTION_INTERFACE = "question/passpointquestion";
    //过关游戏提交接口
    public static String URL_QUESTION_PASSDATA_SUBMIT_INTERFACE = "studentqudata/passdatasubmit";
    //过关游戏获取时间排行榜接口
    public static String URL_QUESTION_GET_USER_PASSRANK_INTERFACE = "question/getuserpassrank";
    //作业接口
    public static String URL_HOMEWORK_INTERFACE = "studentqudata/homework";
    //是否已加入讨论组
    public static String URL_HOMEWORK_DISCUSS_IS_JOIN_INTERFACE = "discuss/isJoinDiscuss";
    //作业详情
    public static String URL_HOMEWORK_DETAIL_INTERFACE = "studentqudata/homeworkdetails";
    //作业排行榜
    public static String URL_HOMEWORK_RANK_INTERFACE = "studentqudata/homeworkrank";
    //作业提交
    public static String URL_HOMEWORK_SUBMIT_INTERFACE = "studentqudata/homeworksubmit";
    //作业结果
    public static String URL_HOMEWORK_RESULT_INTERFACE = "studentqudata/studenthomeworkdetail";
    //获取作业习题组信息
    public static String URL_HOMEWORK_GROUP_REL_INTERFACE = "studentqudata/userWorkGroupRel";
    //注册
    public static String URL_REGISTER = "user/register";
    //登录
    public static String URL_LOGIN = "user/login";
    //验证码验证
    public static String URL_VERIFY = "verify/getRegCode";
    //忘记密码验证码验证
    public static String URL_FORGETPWDVERIFY = "verify/getForgetPwCode";
    //忘记密码
    public static String URL_FORGETPWD = "user/forgetPassword";
    //完善信息
    public static String URL_PERFECT = "user/completeInitInfo";
    //个人信息上传头像
    public static String URL_UPLOAD = "image/userHeaderUpLoad";
    //app进度
    public static String APP_PROCESS = "user/studentLastActive";

    //其他方式登录
    public static String OTHER_LOGIN = "user/otherLoginV2";

    //人机对战
    public static String URL_SYSTEM = "pk/systemPk";

    //过关趣味游戏结果提交
    public static String URL_SUBMITPK = "pk/submitPK";

    //好友pk
    public static String URL_FRIEND_PK = "/pk/status";

    //查询pk结果
    public static String URL_PKRESULT = "/pk/result";

    //创建好友pk
    public static String URL_CREATEFRIENDPK = "pk/createInviteFriendPK";
    //过关趣味游戏
    public static String URL_PKQUESTIONS = "pk/getPKQuestions";
    //查询过关趣味题目
    public static String URL_GETPKDETAIL = "pk/getPKDetail";
    //pk基础数据
    public static String URL_PKBASICINFO = "pk/getUserPKBasicInfo";
    //接受好友PK邀请
    public static String URL_ACCEPTFFIENDPK = "pk/acceptFriendPK";
    //拒绝接受好友PK邀请
    public static String URL_REJECTFRIENDPK = "pk/rejectFriendPK";
    //过关趣味游戏每周排行
    public static String URL_PK_WEEK_RANK = "pk/getpkweekrank";
    //pk对战的用户排行(主页，所有都使用这个)
    public static String URL_USER_RANK = "user/getuserweekrank";
    //过关游戏每周排行
    public static String URL_PASS_WEEK_RANK = "question/getpassweekpank";
    //人人对战取消我的邀请
    public static String URL_PK_CANCELMYFRIEND = "pk/cancelMyFriendPK";
    //取消人机pk未完成的PK
    public static String URL_PK_CANCEL_SYSTEM_PK = "pk/cancelMySystemPK";

    //已完成的PK列表
    public static String URL_PKFINISHLIST = "pk/listFinishPk";

    //隐藏pk
    public static String URL_PKHIDE = "pk/hideFriendPK";
    //查询用户信息
    public static String URL_SEARCH_USER_INFO = "home/getInfo";

    //修改用户名
    public static String URL_UPDATENAME = "home/updateUserName";
    //修改年级
    public static String URL_UPDATEGRADE = "home/updateUserGrade";
    //修改学校
    public static String URL_UPDATE_SCHOOLL = "home/updateUserSchool";
    //修改性别
    public static String URL_UPDATESEX = "home/updateUserGender";
    //修改密码
    public static String URL_UPDATE_PWD = "user/changePassword";

    //添加建议
    public static String URL_ADD_ADVICE = "common/addAdvice";

    //查询用户信息
    public static String URL_PUBLIC_INFO = "user/getPublicInfoByUuid";

    //其他方式第三方登录绑定
    public static String URL_USER_BIND_OTHER_LOGIN_TOKEN_INTERFACE = "user/bindOtherLoginToken";

    //其他方式第三方登录解绑
    public static String URL_USER_UNBIND_OTHER_LOGIN_TOKEN_INTERFACE = "user/unBindOtherLoginToken";
    //退出
    public static String URL_EXIT = "user/logout";

    //开始界面跟别人玩
    public static String URL_GET_UUID = "user/getPublicInfo";

    //获取我的好友
    public static String URL_MYFRIENDLIST = "friend/listMyFriends";
    //获取云信token
    public static String URL_RESTERYUXIN = "nim/getNimToken";
    //获取我的已加入的群
    public static String URL_CLUSTEREDLIST = "discuss/getDiscussList";
    //获取群信息
    public static String URL_CLUSTEREDINFO = "discuss/getDiscussInfo";
    //加好友
    public static String URL_ADDFRIENDS = "friend/addFriendV2";
    //同意添加好友
    public static String URL_AGREE_ADD_FRIEND = "friend/agreeAddFriendV2";
    //不同意添加好友
    public static String URL_DISAGREE_FRIEND = "friend/disAgreeAddFriendV2";
    //所有好友的uuid和已加入的群id
    public static String URL_LIST = "friend/listMyFriendsUuidAndJoinTeamIds";
    //删除好友
    public static String URL_DELETE_FRIEND = "friend/deleteFriendV2";
    //群成员列表
    public static String URL_MEMBER = "discuss/getDiscussMembers";

    //不含老师的好友列表
    public static String URL_LISTFRIEND = "friend/listMyFriendsWithoutTeacher";

    //加入讨论组
    public static String URL_JOIN_TO_DISCUSS = "discuss/joinToDiscussV2";

    //退出讨论组
    public static String URL_QUIT_DISCUSS = "discuss/quitDiscussV2";

    //我的错题
    public static String URL_WRONG_QUESTION_COUNT_INTERFACE = "wrongQuestion/count";

    //未清除错题列表
    public static String URL_WRONG_QUESTION_LIST_UNCLEAR_INTERFACE = "wrongQuestion/listAllUnClear";

    //以清除错题列表
    public static String URL_WRONG_QUESTION_LIST_CLEAR_INTERFACE = "wrongQuestion/listAllClear";

    //首页更多模块出题
    public static String URL_QUESTION_CARD_POINT_QUESTION_INTERFACE = "question/cardpointquestion";

    //增加次数
    public static final String URL_ADD_COUNT_INTERFACE = "user/addCount";
    //获取首页模块数量
    public static final String URL_GET_INDEX_NODULE_COUNT_INTERFACE = "user/getIndexModulesCount";

    //获取题卡
    public static final String URL_GET_TOPIC_CARD_INTERFACE = "question/getTopicCard";
    //根据科目获取题卡
    public static final String URL_GET_TOPIC_CARD_BY_SUBJECTID_INTERFACE = "question/getTopicCardBySubjectId";
    //我的错题详情
    public static final String URL_QUESTION_WRONG_QUESTION_DETAIL_INTERFACE = "questions/getWrongQuestionDetail";
    //清除错题
    public static final String URL_QUESTION_WRONG_CLEAR_INTERFACE = "questions/markWrongQuestionAsClear";
    //错题数量
    public static final String URL_QUESTION_WRONG_COUNT_INTERFACE = "questions/getWrongQuestionCount";
    //每月错题列表
    public static final String URL_QUESTION_WRONG_MOUNTH_LIST_INTERFACE = "questions/listMouthWQuestions";

    //开始清错
    public static final String URL_WRONG_QUESTION_START_CLEAR_INTERFACE = "questions/getWQuestions";
    //提交清错答案
    public static final String URL_WRONG_QUESTION_CLEAR_SUBMIT_INTERFACE = "questions/submitWrongQuestions";
    //清错历史
    public static final String URL_WRONG_QUESTION_HISTORY_CLEAR_INTERFACE = "questions/getWQClearLogs";
    //题卡主页数据
    public static final String URL_QUESTIONS_GETCHECKPOINTINDEX = "questions/getCheckPointIndex";
    //关卡排行榜
    public static final String URL_QUESTIONS_GETCHECKPOINTRANK = "questions/getCheckPointRank";
    //关卡详情
    public static final String URL_QUESTIONS_GETCHECKPOINTDETAIL = "questions/getCheckPointDetail";
    //关卡统计
    public static final String URL_QUESTIONS_GETCHECKPOINTDETAILCOUNTMAP = "questions/getCheckPointDetailCountMap";

    //获取关卡题目
    public static final String URL_QUESTIONS_GETCHECKPOINTQUESTIONS = "questions/getCheckPointQuestions";

    //获取用户关卡排名
    public static final String URL_GET_USER_CARD_RANK_INTERFACE = "question/getUserCardRank";

    //提交关卡
    public static final String URL_QUESTIONS_SUBMITCHECKPOINT = "questions/submitCheckPoint";


    //大数据简单融合版本写错误答案
    public static final String URL_HOMEWORK_SUBMIT_FOR_TWO_INTERFACE = "studentqudata/homeworksubmitfortwo";
    //大数据简单融合版本获取作业列表
    public static final String URL_HOMEWORK_V2_INTERFACE = "studentqudata/homeworkv2";
    //大数据简单融合版本作业排行榜
    public static final String URL_HOMEWORK_RANK_V2_INTERFACE = "studentqudata/homeworkrankv2";
    //大数据简单融合版本学生作业详情
    public static final String URL_HOMEWORK_STUDENT_DETAIL_V2_INTERFACE = "studentqudata/studenthomeworkdetailv2";
    //无痕数据提交
    public static final String URL_CARD_DATA_SUBMIT_INTERFACE = "studentqudata/cardDataSubmit";
    //绑定手机信息发送
    public static final String URL_GETBINDPHONECODE = "verify/getBindPhoneCode";
    //获取验证码
    public static final String URL_VERTFY_GETYZM = "verify/getYzm";
    //用户绑定手机号码
    public static final String URL_USERBINGPHONE = "home/userBindPhone";
    //检查本地账号是否被占用
    public static final String URL_CHECKEXISTLOGINNAME = "home/checkExistLoginName";
    //修改本地账号
    public static final String URL_HOME_CHANGELOGINAME = "home/changeLoginName";
    //我是否接收邀请
    public static final String URL_NOWINVITE_STATUS = "invite/getNowStatus";
    //邀请成绩列表
    public static final String URL_LISTINVITE_ADDSCORE = "invite/listInviteReward";
    //邀请记录
    public static final String URL_INVITELOG = "invite/inviteLog";
    //领取邀请奖励
    public static final String URL_INVITE_TAKE_INVITE_SCORE = "invite/takeInviteScore";
    //加入邀请活动
    public static final String URL_INVITE_ADDINVITEUSER = "invite/addInviteUser";
    //生成邀请码
    public static final String URL_INVITE_GETCODE = "invite/getCode";
    //提交申请
    public static final String URL_SUBMIT_APPLY = "invite/submitApply";
    //申请详情接口
    public static final String URL_GETMYAPPLY = "invite/getMyApply";
    //用户每日签到
    public static final String URL_HOME_TAKEDAILYREWARD = "home/takeDailyReward";
    //首页每日任务接口
    public static final String URL_HOME_GETTODAYTASKLIST = "home/getTodayTaskList";
    //学生成绩图表
    public static final String URL_STUDENTA_QUDATA_GETSTUDENTRESULTCHART = "studentqudata/getStudentResultChart";
    //获取未完成的习题卡练习数量
    public static final String URL_DISCOVERY_TODAYUNDOCOUNT = "discovery/todayUndoCount";
    //获取当前用户是否参加第二次抢庄赛的标志
    public static final String URL_MATCH_HASQUA_TO_SECOND_INTERFACE = "match/hasQuaToSecondMatch";
    //获取可参加的抢庄赛题目
    public static final String URL_MATCH_GET_QUESTION_INTERFACE = "match/getMatchQuestionList";
    //获取可参加的衢州抢庄赛题目
    public static final String URL_MATCH_GET_QUESTION_FOR_QUZHOU_INTERFACE = "match/getQZMatchQuestionList";
    //提交抢庄赛题目答案
    public static final String URL_MATCH_QUESTION_SUBMIT_INTERFACE = "match/submitMatchResult";
    //提交衢州抢庄赛题目答案
    public static final String URL_MATCH_QUESTION_SUBMIT_FOR_QUZHOU_INTERFACE = "match/submitQZMatchResult";
    //获取抢庄赛排行榜
    public static final String URL_MATCH_GET_RANK_INTERFACE = "match/listMatchResultRank";
    //获取衢州抢庄赛排行榜
    public static final String URL_MATCH_GET_RANK_LIST_INTERFACE = "match/listQZMatchResultRank";
    //获取抢庄赛结果
    public static final String URL_MATCH_GET_MY_RESULT_INTERFACE = "match/getMyResult";
    //是否需要选择年级
    public static final String URL_MATCH_CHECK_GRADE_SELECTED_INTERFACE = "match/selectedGrade";
    //年级选择页
    public static final String URL_MATCH_SELECT_GRADE_INTERFACE = "home/matchSelectedGrade";
    //查询用户匹配是否有资格参与第二次答题
    public static final String URL_MATCH_CHECK_QUALIFICATION_INTERFACE = "match/hasQuaToQZSecondMatch";
    //获取用户匹赛记录
    public static final String URL_MATCH_LISTUSER_MATCHLOG = "match/listUserMatchLog";
    //是否需要显示赠花提示框
    public static final String URL_GARDEN_IS_NEED_SHOW_DIALOG_INTERFACE = "flower/ifNeedShowDialog";
    //获取好友花园
    public static final String URL_GARDEN_GET_FRIEND_GARDEN_INTERFACE = "flower/friendGarden";
    //获取我的花园
    public static final String URL_GARDEN_GET_MY_GARDEN_INTERFACE = "flower/gardenOutLine";
    //检测活动是否开始
    public static final String URL_GARDEN_CHECK_BEGIN_INTERFACE = "flower/checkIfActivityIsStartForStud";
    //获取赠花信息
    public static final String URL_GARDEN_GET_SEND_FLOWER_INFO_INTERFACE = "flower/sendFlowerInfo";
    //赠花给老师
    public static final String URL_GARDEN_SEND_FLOWER_INTERFACE = "flower/sendFlowerToTeacher";
    //获取花园点点滴滴
    public static final String URL_GARDEN_GET_FRIEND_NEWS_INTERFACE = "flower/friendNews";
    //更多最新动态
    public static final String URL_GARDEN_MORE_DONGTAI_INTERFACE = "flower/moreLastNews";
    //更多排行榜
    public static final String URL_GARDEN_MORE_RANK_INTERFACE = "flower/allFriendsRankList";
    //给好友浇花
    public static final String URL_GARDEN_WATER_FRIEND_INTERFACE = "flower/waterFriend";
    //捐花
    public static final String URL_GARDEN_JUAN_FLOWER_INTERFACE = "flower/donateFlower";
    //注册送种子
    public static final String URL_GARDEN_GET_SEED_INTERFACE = "flower/initSeedIfNeed";
    //获取每月以收获鲜花
    public static final String URL_GARDEN_GET_FLOWER_HISTORY_INTERFACE = "flower/flowerOutPuts";
    //添加题目建议
    public static final String URL_QUESTION_WRONG_ADD_ADVICE_INTERFACE = "common/addQuestionAdvice";
    //查询用户日排名,一周排名（）
    public static final String URL_USER_TODAY_SCORE_INTERFACE = "user/todayScore";
    //获取我的勋章列表
    public static final String URL_HONOR_LISTMY = "honor/listMy";
    //最新勋章列表
    public static final String URL_GETNEWHONORLIST = "honor/getNewHonorList";
    //全部勋章
    public static final String URL_HONOR_LISTALL = "honor/listAll";
    //获取排行榜
    public static final String URL_LIST_RANK = "user/listRank";
    //分享用户主页接口
    public static final String URL_SHAREUSERHOMEPAGE = "user/shareUserHomePage";
    //讨论组成员每月鲜花数排行接口
    public static final String URL_DISCUSS_LISTDISCUSSALLMEMBERMONTHFLOWERCOUNT = "discuss/listDiscussAllMemberMonthFlowerCount";
    //同校讨论组
    public static final String URL_DISCUSS_SAMESCHOOL = "discuss/sameSchool";
    /**
     * A relative path under the friend group with no comment of its own. Like the other paths, it
     * carries no host and holds only the part that follows the base address.
     */
    public static final String URL_FRIEND_FIND = "friend/find";
    /**
     * The friend-side same-school path. It is a separate endpoint from discuss/sameSchool just
     * above, which has the same final segment under the discuss group.
     */
    public static final String URL_FRIEND_SAMESCHOOL = "friend/sameSchool";
    //最新学科列表公告接口
    public static final String URL_COMMON_STORYSUBJECTS = "common/storySubjects";

    //添加评论
    public static final String URL_COMMON_ADDCOMMENT = "common/addComment";

    //添加回复
    public static final String URL_COMMON_ADDREPLY = "common/addReply";

    // 轮播图公告接口
    public static final String URL_COMMON_BANNERS = "common/banners";
    //历史建议列表
    public static final String URL_COMMON_HISTORY_ADVICES = "common/historyAdvices";

    //导图接口
    public static final String URL_COMMON_STORYSUBJECTDETAIL = "common/storySubjectDetail";

    //活动
    public static final String URL_COMMON_ACTIVITIES = "common/activities";
    //点赞
    public static final String URL_COMMON_INCREASE = "common/increase";

    //图片上传
    public static final String URL_COMMON_UPLOADCOMMENTPIC = "common/uploadCommentPic";

    //导图订阅增加关注度
    public static final String URL_COMMON_INCREASEREADINGNUM = "common/increaseReadingNum";

}
