/*
 * Holds route paths for user-center screens, all in the '/UserCenter/' group. VOICE_SETTING and
 * MANAGER_WORKER_REQUIRE lack the PATH_ prefix that the others carry.
 */
package com.synelio.common.constant;

/**
 * ArouterApp模式项目中的路由路径
 */
public class UserCenterRouterPathConstant {

    public static final String PATH_LABOR_WORKER_SIGN_IN = "/UserCenter/ChooseRecruitmentRequirementListFragment";
    public static final String PATH_MANAGER_WORK_REQUIRE = "/UserCenter/WorkRequireDetailFragment";
    public static final String PATH_CASUAL_CHECK = "/UserCenter/GroupCasualListFragment";
    public static final String PATH_TEAM_CASUAL = "/UserCenter/TeamTemporaryListFragment";
    public static final String VOICE_SETTING = "/UserCenter/VoiceSettingFragment";
    public static final String MANAGER_WORKER_REQUIRE = "/UserCenter/ChooseRecruitTypeFragment";
}
