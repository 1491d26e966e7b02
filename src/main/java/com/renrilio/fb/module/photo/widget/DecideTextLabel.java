/*
 * Checks and tags the lines of recognised text from a Chinese civil complaint. decideTitle looks
 * for a line that exactly equals one of three title forms. decideContentLegal returns an empty
 * string when each heading occurs at most once and the parties, claims, facts, closing, court,
 * signer and date appear in that order; otherwise it returns the message for the first problem
 * found. label splits the input on newlines and wraps chosen lines, or whole gathered sections, in
 * <p> tags. decideContentLegal rejects text that already holds <p> or </p>, the tags that label
 * produces; all methods are static and share no state.
 */
package com.renrilio.fb.module.photo.widget;

import android.text.TextUtils;

import com.renrilio.fb.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DecideTextLabel {
    /**
     * Private so the class is used only through its static methods.
     */
    private DecideTextLabel(){

    }

    /**
     * 判断是否为起诉状
     */
    public static boolean decideTitle(List<String> stringList){
        // Whole lines are compared, so a title with extra text on the same line does not match; an
        // empty list gives false and a null list throws.
        for (int i = 0 ; i < stringList.size() ; i ++) {
            if ((TextUtils.equals(stringList.get(i),"民事诉状")) || (TextUtils.equals(stringList.get(i),"民事起诉书")) || (TextUtils.equals(stringList.get(i),"民事起诉状"))) {
                return true;
            }
        }
        return false;
    }


    public static String decideContentLegal(List<String> stringList) {
        // Null and empty input both return the empty-text message instead of throwing.
        if (stringList == null || stringList.size() <= 0){
            return "识别到的文字为空";
        }
        int claimCount = 0;
        int reasonCount = 0;
        int regardsCount = 0;
        int signerCount = 0;
        //不能提前含有<p></p>标签
        for (int i = 0; i < stringList.size(); i++) {
            // The first line holding a tag returns at once, before any heading counts are
            // finished.
            if (stringList.get(i).contains("<p>") || stringList.get(i).contains("</p>")) {
                return "保存不能含有“<p>”或“</p>”特殊标签";
            }
            // Counts use the forms with a full-width colon, while the order check below uses the
            // bare words, so a heading without its colon escapes the duplicate check.
            if (stringList.get(i).contains("诉讼请求：")) {
                claimCount++;
            }
            if (stringList.get(i).contains("事实与理由：")) {
                reasonCount++;
            }
            if (stringList.get(i).contains("此致")) {
                regardsCount++;
            }
            if (stringList.get(i).contains("具状人：")) {
                signerCount++;
            }
        }
        // Only the first duplicate in this fixed order is reported, e.g. repeated claims hide
        // repeated signers.
        if(claimCount>1){
            return "“诉讼请求：”出现多次，请注意格式";
        }else if(reasonCount>1){
            return  "“事实与理由：”出现多次，请注意格式";
        }else if(regardsCount>1){
            return  "“此致”出现多次，请注意格式";
        }else if(signerCount>1){
            return  "“具状人：”出现多次，请注意格式";
        }
        //第一次出现的位置为起算点
        for (int i = 0; i < stringList.size(); i++) {
            //原告在前

            if (stringList.get(i).contains("原告")) {
                //原告之后的数组
                List<String> subOld = stringList.subList(i + 1, stringList.size());
                // Each stage searches only the subList view after the previous match, so order is
                // enforced; e.g. [原告 A, 被告 B, 诉讼请求：x, 事实与理由：y, 此致, X法院, 具状人：z, date line] passes
                // every stage.
                for (int j = 0; j < subOld.size(); j++) {
                    //被告在后
                    if (subOld.get(j).contains("被告")) {
                        //被告之后的数组
                        List<String> subBeiGao = subOld.subList(j + 1, subOld.size());
                        for (int k = 0; k < subBeiGao.size(); k++) {
                            //诉讼请求在后
                            if (subBeiGao.get(k).contains("诉讼请求")) {
                                //诉讼请求之后的数组
                                List<String> subSuB = subBeiGao.subList(k + 1, subBeiGao.size());
                                for (int m = 0; m < subSuB.size(); m++) {
                                    //事实与理由 在后
                                    if (subSuB.get(m).contains("事实与理由")) {
                                        //事实与理由之后的数组
                                        List<String> twoSub = subSuB.subList(m + 1, subSuB.size());
                                        for (int n = 0; n < twoSub.size(); n++) {
                                            //此致在后
                                            if (twoSub.get(n).contains("此致")) {
                                                //此致在后的数组
                                                List<String> threSub = twoSub.subList(n + 1, twoSub.size());
                                                for (int x = 0; x < threSub.size(); x++) {
                                                    //法院在后
                                                    if (threSub.get(x).contains("法院")) {
                                                        //法院之后的数组
                                                        List<String> jushuen = threSub.subList(x + 1, threSub.size());
                                                        for (int y = 0; y < jushuen.size(); y++) {
                                                            if (jushuen.get(y).contains("具状人")) {
                                                                //具状人在后
                                                                List<String> juzhuangren = jushuen.subList(y + 1, jushuen.size());
                                                                for (int z = 0; z < juzhuangren.size(); z++) {
                                                                    // A line counts as the date when String.valueOf of
                                                                    // DateUtil.convertCnDate's result is exactly 13
                                                                    // characters long, the same test label uses.
                                                                    if (String.valueOf(DateUtil.convertCnDate(juzhuangren.get(z))).length() == 13) {
                                                                        return "";
                                                                    }
                                                                }
                                                                // Each stage returns as soon as its search fails, so
                                                                // only the first missing element is named.
                                                                return "缺少时间，或格式不规范";


                                                            }
                                                        }
                                                        return "缺少具状人，或格式不规范";
                                                    }
                                                }
                                                return "缺少法院，或格式不规范";
                                            }
                                        }
                                        return "缺少此致，或格式不规范";
                                    }
                                }
                                return "缺少事实与理由，或格式不规范";

                            }
                        }

                        return "缺少诉讼请求，或格式不规范";
                    }
                }
                return "缺少被告，或格式不规范";
            }

        }
        // Reached only when no line contains 原告, since every path through the matching branch
        // returns.
        return "缺少原告,或格式不正确";
    }


    public static List<String> label(List<String> stringList) {
        // secondList holds the input split into single lines; thirdList is the tagged output;
        // quoteList is reused as scratch for each gathered section.
        List<String> secondList = new ArrayList<>();
        List<String> thirdList = new ArrayList<>();
        List<String> quoteList = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            secondList.addAll(Arrays.asList(stringList.get(i).split("\n")));
        }
        // 一旦出现诉讼请求，之后不再收录原告、被告行
        boolean isShuSongQingQiu = false;
        // Both start at 0, so a facts or closing heading with no earlier heading gathers lines
        // from the very first line.
        int sssqIndex = 0;
        int ssylyIndex = 0;
        // Every rule is tested on every line independently, so one line can be emitted more than
        // once, e.g. a line starting with 原告 that also contains 法院.
        for (int i = 0; i < secondList.size(); i++) {
            if (secondList.get(i).contains("民事诉状") || secondList.get(i).contains("民事起诉书") || secondList.get(i).contains("民事起诉状")) {
                thirdList.add("<p>" + secondList.get(i) + "</p>");
            }
            if (secondList.get(i).startsWith("原告") && !isShuSongQingQiu) {
                thirdList.add("<p>" + secondList.get(i) + "</p>");
            }
            if (secondList.get(i).startsWith("被告") && !isShuSongQingQiu) {
                thirdList.add("<p>" + secondList.get(i) + "</p>");
            }
            // The heading is emitted as fixed text; the rest of this line is picked up later when
            // the facts heading is reached.
            if (secondList.get(i).startsWith("诉讼请求")) {
                thirdList.add("<p>诉讼请求：</p>");
                isShuSongQingQiu = true;
                sssqIndex = i;
            }
            // Gathers the claim section: the claim line minus the word 诉讼请求, then every line up to
            // this one, each followed by a space; e.g. "诉讼请求：赔偿" and "1.返还" give "<p>：赔偿 1.返还
            // </p>".
            if (secondList.get(i).startsWith("事实与理由")) {
                quoteList.clear();
                String currentString = secondList.get(sssqIndex).replace("诉讼请求", "");
                if (!TextUtils.equals(currentString, "")) {
                    quoteList.add(currentString);
                }
                for (int j = sssqIndex + 1; j < i; j++) {
                    quoteList.add(secondList.get(j));
                }
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < quoteList.size(); j++) {
                    buffer.append(quoteList.get(j));
                    buffer.append(" ");
                }
                String r = "<p>" + buffer.toString() + "</p>";
                thirdList.add(r);
                thirdList.add("<p>事实与理由：</p>");
                ssylyIndex = i;
            }
            // Same gathering for the facts section, from the facts heading up to this closing
            // line, which is then emitted on its own.
            if (secondList.get(i).startsWith("此致")) {
                quoteList.clear();
                String currentString = secondList.get(ssylyIndex).replace("事实与理由", "");
                if (!TextUtils.equals(currentString, "")) {
                    quoteList.add(currentString);
                }
                for (int j = ssylyIndex + 1; j < i; j++) {
                    quoteList.add(secondList.get(j));
                }
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < quoteList.size(); j++) {
                    buffer.append(quoteList.get(j));
                    buffer.append(" ");
                }
                String r = "<p>" + buffer.toString() + "</p>";
                thirdList.add(r);
                thirdList.add("<p>" + secondList.get(i) + "</p>");
            }
            // Matches 法院 anywhere in the line, unlike the startsWith tests around it.
            if (secondList.get(i).contains("法院")) {
                thirdList.add("<p>" + secondList.get(i) + "</p>");
            }
            if (secondList.get(i).startsWith("具状人")) {
                thirdList.add("<p>" + secondList.get(i) + "</p>");
            }
            if (String.valueOf(DateUtil.convertCnDate(secondList.get(i))).length() == 13) {
                thirdList.add("<p>" + secondList.get(i) + "</p>");
            }
            // Everything after an attachment line is joined into one paragraph, yet the loop goes
            // on, so those later lines can also be tagged by the other rules.
            if (secondList.get(i).startsWith("附")) {
                quoteList.clear();
                thirdList.add("<p>" + "附" + "</p>");
                String currentString = secondList.get(i).replace("附", "");
                if (!TextUtils.equals(currentString, "")) {
                    quoteList.add(currentString);
                }
                for (int j = i + 1; j < secondList.size(); j++) {
                    quoteList.add(secondList.get(j));
                }
                StringBuffer buffer = new StringBuffer();
                for (int j = 0; j < quoteList.size(); j++) {
                    buffer.append(quoteList.get(j));
                    buffer.append(" ");
                }
                String r = "<p>" + buffer.toString() + "</p>";
                thirdList.add(r);
            }
        }
        return thirdList;
    }
}
