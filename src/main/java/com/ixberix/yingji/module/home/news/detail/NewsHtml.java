/*
 * Assembles the HTML body of a news detail page from pieces fed to a Builder and returns it
 * wrapped in a NewsHtml. Each Builder method turns one piece (title, picture, video, text, copied
 * jsoup element, audio, comment or recommended item) into a small tree of HtmlTag and TextHtmlNode
 * objects and queues it in one of three lists. create() then places title, source line, content,
 * author, share block, comments and recommendations under a nameless root and serializes it.
 * Serialization is recursive: a tag writes its opening tag with encoded attributes, then its
 * children, then its closing tag, while text nodes emit their string as is.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.text.TextUtils;

import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.NewsListBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.StrParseUtil;
import net.obvitra.common.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Holds the finished markup; instances can only come from Builder.create() because the constructor
 * is private.
 */
public class NewsHtml {

    private String mHtml;

    private NewsHtml(String html) {
        mHtml = html;
    }

    public String html() {
        return mHtml;
    }

    /**
     * Base of the render tree: by default a node renders as the concatenated output of its
     * children, and subclasses either wrap that in tags or replace it with raw text.
     */
    private abstract static class HtmlNode {
        public String toHtml() {
            String html = "" + appendContent();
            return html;
        }

        protected String appendContent() {
            StringBuilder builder = new StringBuilder();
            for (HtmlNode node : getChildren()) {
                builder.append(node.toHtml());
            }
            return builder.toString();
        }

        public abstract List<HtmlNode> getChildren();

        /**
         * Appends to whatever list getChildren returns; on a TextHtmlNode that list is
         * Collections.emptyList(), which is immutable, so adding there would throw
         * UnsupportedOperationException.
         */
        public void addTag(HtmlTag tag) {
            getChildren().add(tag);
        }
    }

    private static class HtmlTag extends HtmlNode {
        private String mTag;
        /**
         * A HashMap, so attributes are written in hash order rather than in the order attr was
         * called, and setting the same key twice keeps only the last value.
         */
        private Map<String, String> mAttributes;
        /**
         * Kept in insertion order, which is the order children appear in the output.
         */
        private List<HtmlNode> mChildren;

        public HtmlTag(String tag) {
            mTag = tag;
            mAttributes = new HashMap<String, String>();
            mChildren = new LinkedList<HtmlNode>();
        }

        /**
         * Returns the new child, not this, so any chained attr or text call after addChild
         * configures the child.
         */
        public HtmlTag addChild(String tag) {
            HtmlTag child = new HtmlTag(tag);
            getChildren().add(child);
            return child;
        }

        /**
         * Returns this so calls can be chained; a null value is ignored, so any value already
         * stored for the key stays in place.
         */
        public HtmlTag attr(String key, String value) {
            if (value != null) {
                // shrink oversized inline font sizes
                if(value.equals("font-size: 36pt;")) {
                    value = "font-size: 24pt;";
                }
                mAttributes.put(key, value);
            }

            return this;
        }

        /**
         * The text is stored raw and never encoded later, so callers must pass HTML-encoded text.
         */
        public HtmlTag text(String text) {
            TextHtmlNode child = new TextHtmlNode(text);
            getChildren().add(child);
            return this;
        }

        @Override
        public List<HtmlNode> getChildren() {
            return mChildren;
        }

        @Override
        public String toHtml() {
            String html = appendPrefix() + appendContent() + appendSuffix();
            return html;
        }

        private String appendPrefix() {
            StringBuilder builder = new StringBuilder();
            builder.append("<");
            builder.append(mTag);
            {
                // Pairs with an empty key or value are dropped; values are HTML-encoded here, so
                // attr callers pass raw values, e.g. json {"a":1} is written as
                // json="{&quot;a&quot;:1}".
                for (String key : mAttributes.keySet()) {
                    String value = mAttributes.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        builder.append(" ");
                        builder.append(key);
                        builder.append("=\"");
                        builder.append(TextUtils.htmlEncode(value));
                        builder.append("\"");
                    }
                }
            }
            builder.append(">");
            return builder.toString();
        }

        private String appendSuffix() {
            // A closing tag is written for every tag, void elements included, so an image renders
            // as <img ...></img>.
            String suffix = String.format("</%s>", mTag);
            return suffix;
        }

        /**
         * Renders only the children; create() uses this on its root so the root's empty tag name
         * never reaches the output.
         */
        public String innerHtml() {
            return appendContent();
        }
    }

    private static class TextHtmlNode extends HtmlNode {
        private String mText;

        public TextHtmlNode() {
            this("");
        }

        public TextHtmlNode(String text) {
            mText = text;
        }

        @Override
        public List<HtmlNode> getChildren() {
            return Collections.emptyList();
        }

        /**
         * Emits the stored text verbatim, without encoding and without children.
         */
        @Override
        protected String appendContent() {
            return mText;
        }
    }

    /**
     * Collects page parts in any order; create() fixes the final layout regardless of call order,
     * while parts in each list keep the order they were added.
     */
    public static class Builder {
        private String mNewsId;
        private HtmlTag mTitle;
        private String mDate;
        private String mSource;
        private List<HtmlTag> mContent;
        private String mAuthor;
        private boolean mHasShare = false;
        private List<HtmlTag> mRecommendNews;
        private List<HtmlTag> mComments;

        public Builder(String newsId) {
            mNewsId = newsId;
            mContent = new ArrayList<>();
            mRecommendNews = new ArrayList<>();
            mComments = new ArrayList<>();
        }

        public void setAuthor(String author) {
            mAuthor = author;
        }

        public void setShare(boolean hasShare) {
            mHasShare = false;
        }

        public void setTitle(String title) {
            mTitle = new HtmlTag("p");
            mTitle.attr("class", "title");
            mTitle.text(TextUtils.htmlEncode(title));
        }

        public void setSource(String source) {
            mSource = source;
        }

        /**
         * A null or empty date, or one that fails to parse, leaves mDate at its previous value,
         * which is null unless set before.
         */
        public void setDate(String date) {
            try {
                if(date != null && !date.equals("")) {
                    mDate = TimeUtil.getCustomTime(date);
                }
            }catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Nothing is added unless both the URL and the JSON are non-empty; the JSON travels in the
         * image's json attribute.
         */
        public void addPic(String url, String picJsonString) {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(picJsonString)) {
                HtmlTag pic = new HtmlTag("p");
                HtmlTag img = pic.addChild("img");
                img.attr("class", "pic")
                        .attr("src", url)
                        .attr("json", picJsonString);
                mContent.add(pic);
            }
        }

        /**
         * The wrapping div carries the JSON; the first image shows the URL and the second, with no
         * src, is the play overlay.
         */
        public void addVideo(String url, String videoJsonString) {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(videoJsonString)) {
                HtmlTag div = new HtmlTag("div")
                        .attr("class", "video")
                        .attr("json", videoJsonString);
                HtmlTag img = div.addChild("img");
                img.attr("class", "video")
                        .attr("src", url);
                img = div.addChild("img");
                img.attr("class", "video-play");
                mContent.add(div);
            }
        }

        public void addText(String text) {
            if(TextUtils.isEmpty(text)) {
                return;
            }

            HtmlTag p = new HtmlTag("p");
            p.attr("class", "text")
            .text(TextUtils.htmlEncode(text));
            mContent.add(p);
        }

        /**
         * Copies a jsoup element through addElement and sets class to text, replacing any class
         * the element had.
         */
        public void addText(Element element) {
            HtmlTag p = addElement(element);
            p.attr("class", "text");
            mContent.add(p);
        }

        /**
         * Recursively mirrors a jsoup element as an HtmlTag, keeping its tag name, filtered
         * attributes and its text and element children in document order.
         */
        private HtmlTag addElement(Element element) {
            HtmlTag p = new HtmlTag(element.tagName());

            // add attributes
            Attributes attributes = element.attributes();
            if (attributes != null) {
                List<Attribute> attributeList = attributes.asList();
                if (attributeList != null) {
                    for (Attribute attr : attributeList) {
                        if (isScriptAttribute(attr)) {
                            continue;
                        }
                        p.attr(attr.getKey(), attr.getValue());
                    }
                }
            }

            // add child node
            for (Node node : element.childNodes()) {
                // Text is HTML-encoded before storing because TextHtmlNode emits it raw; nodes
                // that are neither TextNode nor Element are dropped.
                if (node instanceof TextNode) {
                    p.text(TextUtils.htmlEncode(((TextNode) node).text()));
                }

                // Child script elements are skipped along with their whole subtree.
                if (node instanceof Element && !"script".equalsIgnoreCase(((Element) node).tagName())) {
                    p.addTag(addElement((Element) node));
                }
            }
            return p;
        }

        /**
         * Drops an attribute when its key is null, its trimmed key starts with "on" in any case
         * (e.g. onClick), or its trimmed value starts with "javascript:" in any case.
         */
        private static boolean isScriptAttribute(Attribute attr) {
            String key = attr.getKey();
            if (key == null) {
                return true;
            }
            if (key.trim().toLowerCase(Locale.US).startsWith("on")) {
                return true;
            }
            String value = attr.getValue();
            return value != null && value.trim().toLowerCase(Locale.US).startsWith("javascript:");
        }

        /**
         * Like TextUtils.htmlEncode, but passes null through as null.
         */
        private static String encode(String text) {
            return text == null ? null : TextUtils.htmlEncode(text);
        }

        /**
         * A null table is ignored; otherwise it is copied as is, with no class added.
         */
        public void addTable(Element table) {
            if(table == null) {
                return;
            }

            mContent.add(addElement(table));
        }

        /**
         * Same shape as addText(String) but with class pics-text; empty text adds nothing.
         */
        public void addDescription(String text) {
            if(TextUtils.isEmpty(text)) {
                return;
            }

            HtmlTag p = new HtmlTag("p");
            p.attr("class", "pics-text")
            .text(TextUtils.htmlEncode(text));
            mContent.add(p);
        }

        /**
         * Uses the bean's first picture and leaves trace id and position empty.
         */
        public void addRecommendNews(NewsListBean bean) {
            addRecommendNews("" + bean.getId(), "", "",
                    bean.getPicUrlByIndex(0), bean.getTitle(), bean.getCreateTime());
        }

        public void addRecommendNews(String newsId, String traceId, String id, String picUrl, String title, String time) {
            // Built by string formatting, not JSONObject: newsId 42 with null traceId and id gives
            // {id:42,traceId:"",position:""}, and the newsId is inserted unquoted.
            String contentJson = String.format("{id:%s,traceId:\"%s\",position:\"%s\"}", newsId, traceId == null ? "" : traceId, id == null ? "" : id);
            HtmlTag div = new HtmlTag("div")
                    .attr("class", "recommend-item")
                    .attr("json", contentJson);
            {
                HtmlTag img = div.addChild("img");
                img.attr("class", "recommend-pic")
                        .attr("src", picUrl)
                        .attr("width", "108px")
                        .attr("height", "63px");
                // The variable named img here holds the title container div, and the p added to it
                // receives the encoded title.
                img = div.addChild("div")
                        .attr("class", "recommend-item-title");
                img.addChild("p")
                        .attr("class", "recommend-item-title small")
                        .text(encode(title));

                // Each addChild in this chain moves to the new child, so the second class and the
                // date text land on the inner p, not the outer div.
                div.addChild("div")
                        .attr("class", "recommend-item-source")
                        .addChild("p")
                        .attr("class", "recommend-item-source")
                        .text(encode(TimeUtil.getShowDate(time)));
            }

            mRecommendNews.add(div);
        }

        /**
         * Audio items go into the main content list; ids built from path let the page find the
         * state icon (path + "audio-state") and the duration (path + "p").
         */
        public void addAudio(String path, String title, String duration) {
            HtmlTag div = new HtmlTag("div")
                    .attr("class", "audio");
            {
                HtmlTag img = div.addChild("img");
                img.attr("class", "audio-voice")
                        .attr("id", path + "audio-state")
                        .attr("src", "file:///android_asset/image/frg_news_detail_audio_voice_pause_logo.png")
                        .attr("json", "{type:audio,path:\"" + path + "\"}");

                // Titles longer than 35 characters are cut to the first 34 plus "...", so a
                // 40-character title becomes 37; a 35-character title is kept whole.
                if(title.length() > 35){
                    title = title.substring(0, 34) +"...";
                }

                img = div.addChild("p");
                img.attr("class", "audio-title")
                        .text(TextUtils.htmlEncode(title));

                // A null or empty duration shows the placeholder "--:--".
                if(duration != null && !duration.equals("")) {
                    img = div.addChild("p");
                    img.attr("class", "audio-duration")
                            .attr("id", path + "p")
                            .text(TextUtils.htmlEncode(duration));
                }else {
                    img = div.addChild("p");
                    img.attr("class", "audio-duration")
                            .attr("id", path + "p")
                            .text("--:--");
                }
            }
            mContent.add(div);
        }

        public void addComment(CommentBean bean) {

        }

        /**
         * Builds one comment block: a header with avatar, name, date and like control, then the
         * content paragraph, then a divider.
         */
        public void addComment(String commentId, String hostName, String hostId, String host, String replyId,
                               String time, String hostPraiseCount, String hostPraiseStatus, String hostPicUrl, String content) {
            HtmlTag div = new HtmlTag("div")
                    .attr("class", "comment");

            // top
            HtmlTag top = div.addChild("div")
                    .attr("class", "comment-top");
            {
                top.addChild("img")
                        .attr("class", "comment-user")
                        .attr("id", "comment-img"+commentId)
                        .attr("src", hostPicUrl);
                top.addChild("p")
                        .attr("class", "comment-user-name")
                        .text(TextUtils.htmlEncode(hostName));
                top.addChild("p")
                        .attr("class", "comment-date")
                        .text(encode(TimeUtil.getShowDate(time)));
                // The like data is built with JSONObject, so values are quoted and escaped; on
                // JSONException the trace is printed and a partial object is used.
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "like");
                    json.put("commentId", commentId);
                    json.put("state", hostPraiseStatus);
                    json.put("num", hostPraiseCount);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                HtmlTag picDiv = top.addChild("div")
                        .attr("class", "comment-like")
                        .attr("json", json.toString())
                        .attr("id", commentId);
                // Only the status "1" selects the highlighted like icon; any other value, null
                // included, uses the normal icon.
                if(TextUtils.equals("1", hostPraiseStatus)) {
                    picDiv.addChild("img")
                            .attr("class", "comment-like")
                            .attr("src", "file:///android_asset/image/common_like_selected.png")
                            .attr("id", commentId);
                }else {
                    picDiv.addChild("img")
                            .attr("class", "comment-like")
                            .attr("src", "file:///android_asset/image/common_like_normal.png")
                            .attr("id", commentId);
                }

                // The count is shown with a leading space only when it parses to 1 or more: "12"
                // shows " 12", while "0" shows a lone space.
                int count = StrParseUtil.parseInt(hostPraiseCount);
                picDiv.addChild("p")
                        .attr("class", "comment-like")
                        .attr("id", commentId)
                        .text(count >= 1 ? " " + hostPraiseCount : " ");
            }
            // content
            {
                JSONObject contentJson = new JSONObject();
                try {
                    contentJson.put("type", "reply");
                    contentJson.put("commentId", commentId);
                    contentJson.put("hostId", hostId);
                    contentJson.put("host", hostName);
                    contentJson.put("replyId", replyId);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                HtmlTag element = div.addChild("p");
                element.attr("class", "comment-content small")
                        .attr("json", contentJson.toString());
                // When a replied-to host is given, the content is prefixed with the literal reply
                // marker, the encoded host in a reply span and a colon.
                if(!TextUtils.isEmpty(host)) {
                    element.addChild("span")
                            .text("回复");
                    element.addChild("span")
                            .attr("class", "reply")
                            .text(TextUtils.htmlEncode(host));
                    element.addChild("span")
                            .text(":");
                }
                element.addChild("span")
                        .text(TextUtils.htmlEncode(content));
            }
            // divider
            div.addChild("div")
                    .attr("class", "comment-divider");

            mComments.add(div);
        }

        /**
         * Assembles the page in a fixed order: title, source line, content, author, share block,
         * comments section, recommendations.
         */
        public NewsHtml create() {
            // root
            HtmlTag root = new HtmlTag("");

            if (mTitle != null) {
                root.addTag(mTitle);
            }

            String date = null;
            HtmlTag p = new HtmlTag("p")
                    .attr("class", "source");
            StringBuilder builder = new StringBuilder();
            // Source and date are joined by three spaces: source "S" with date "D" gives "S   D";
            // with only one of them present no spaces are added, and with neither the line is
            // omitted.
            if (!TextUtils.isEmpty(mSource)) {
                builder.append(mSource);
                builder.append("   ");
            }
            if(!TextUtils.isEmpty(mDate)) {
                builder.append(mDate);
            }
            date = builder.toString();
            if (!TextUtils.isEmpty(date)) {
                p.text(TextUtils.htmlEncode(date));
                root.addTag(p);
            }

            if (mContent != null) {
                for (HtmlTag tag : mContent) {
                    root.addTag(tag);
                }
            }

            // The author line is right-aligned and only added when the author is non-empty.
            if (!TextUtils.isEmpty(mAuthor)) {
                p = new HtmlTag("p")
                        .attr("class", "editor")
                        .attr("align", "right");
                p.text(TextUtils.htmlEncode(mAuthor));
                root.addTag(p);
            }

            // share
            {
                if (mHasShare) {
                    HtmlTag img = new HtmlTag("img")
                            .attr("class", "share");
                    root.addTag(img);
                    HtmlTag div = new HtmlTag("div")
                            .attr("class", "share");
                    img = div.addChild("img");
                    img.attr("class", "share-qq");
                    img = div.addChild("img");
                    img.attr("class", "share-wx");
                    img = div.addChild("img");
                    img.attr("class", "share-wx-circle");
                    root.addTag(div);
                }
            }

            // comment-all
            HtmlTag div = new HtmlTag("div")
                    .attr("class", "comment-all")
                    .attr("id", "comment-list");

            // comment
            if (mComments != null && !mComments.isEmpty()) {
                // The divider is placed in the root ahead of the comment container, while the
                // section title, the comments and the view-all link go inside the container.
                HtmlTag img = new HtmlTag("div")
                        .attr("class", "big-divider");
                root.addTag(img);
                img = new HtmlTag("p")
                        .attr("class", "comment-title")
                        .text("用户热评");
                div.addTag(img);
                for (HtmlTag tag : mComments) {
                    div.addTag(tag);
                }
                // The view-all link carries the news id as an attribute so the page can open the
                // full comment list for this item.
                img = new HtmlTag("p")
                        .attr("class", "all-comment")
                        .text("查看全部评论 >")
                        .attr("newsId", mNewsId);
                div.addTag(img);
                root.addTag(div);
            }

            // Unlike comments, the divider and title for recommendations sit in the root and only
            // the items go inside the recommend-list div.
            div = new HtmlTag("div")
                    .attr("class", "recommend-list");

            // recommend news
            if (mRecommendNews != null && !mRecommendNews.isEmpty()) {
                HtmlTag img = new HtmlTag("div")
                        .attr("class", "big-divider");
                root.addTag(img);
                img = new HtmlTag("p")
                            .attr("class", "recommend-title")
                            .text("相关推荐");
                root.addTag(img);
                for (HtmlTag tag : mRecommendNews) {
                    div.addTag(tag);
                }

                root.addTag(div);
            }

            // Logs the markup before line breaks and tabs are stripped; innerHtml serializes the
            // whole tree again on the next line.
            LogUtil.d(root.innerHtml());

            // Removes every tab, carriage return and line feed from the whole document, text
            // content included, leaving a single line.
            Pattern p2 = Pattern.compile("\t|\r|\n");
            Matcher m = p2.matcher(root.innerHtml());
            String after = m.replaceAll("");

            NewsHtml html = new NewsHtml(after);
            return html;
        }
    }
}
