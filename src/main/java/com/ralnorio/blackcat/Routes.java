/*
 * Route strings the app opens by name, grouped by feature. Each child route is built by appending
 * a slash segment to its group's base constant, so changing a base such as USER or PLATFORM
 * changes every route under it.
 */
package com.ralnorio.blackcat;

public interface Routes {
    interface HomeRoutes {
        String HOME = "home";
        /**
         * The tab variants differ from HOME only by a tab query parameter, so they share its path
         * rather than adding a segment.
         */
        String HOME_TAB_0 = "home?tab=0";
        String HOME_TAB_1 = "home?tab=1";
        /**
         * Resolves to "home/detail"; concatenating constants still gives a compile-time constant,
         * so these fields can be used as switch case labels.
         */
        String HOME_DETAIL = HOME + "/detail";

    }

    interface UserRoutes {
        String USER = "user";
        /**
         * Example: USER + "/set" yields "user/set".
         */
        String USER_SET = USER + "/set";
        String USER_COLLECT = USER + "/collect";
        String USER_FIND_PASSWORD = USER + "/find_password";
        String USER_MODIFY_PASSWORD = USER + "/modify_password";
        String USER_KEFU = USER + "/kefu";
        String USER_MESSAGE = USER + "/message";
    }

    interface PlatformRoutes{

        String PLATFORM = "platform";
        String PLATFORM_SEARCH = PLATFORM + "/search";
        String PLATFORM_ADD = PLATFORM + "/add";
        String PLATFORM_ADD_TRACE = PLATFORM + "/add_trace";
        String PLATFORM_LIST = PLATFORM + "/list";
        String PLATFORM_INTRODUCE = PLATFORM + "/introduce";
        String PLATFORM_RECOMMEND = PLATFORM + "/recommend";
        String PLATFORM_DETAIL = PLATFORM + "/detail";
    }

    interface ArticleRoutes{
        String ARTICLE = "article";
        String ARTICLE_PLATFORM = ARTICLE + "/platform";
        String ARTICLE_THEME = ARTICLE + "/theme";
    }

    interface IndustryRoutes{

        String INDUSTRY = "industry";
        String INDUSTRY_MORE = INDUSTRY + "/more";
        String INDUSTRY_HOME = INDUSTRY + "/home";
        String INDUSTRY_LIST = INDUSTRY + "/list";
        String INDUSTRY_DETAIL = INDUSTRY + "/detail";
    }
}
