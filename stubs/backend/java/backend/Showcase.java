// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// what a trainer shows on the public profile: workout videos (uploaded files or YouTube links,
// by category, with views) and the picture portfolio.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Showcase {
    static final int PER_PAGE = 10;
    private static final Pattern YOUTUBE = Pattern.compile(
            "^(https?://)?(www\\.|m\\.)?(youtube\\.com/(watch\\?v=|embed/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11}).*$");

    private Showcase() {
    }

    static void register(Router r) {
        r.auth("trainer_videos/get_categories", Showcase::categories);
        r.auth("trainer_videos/get_list", Showcase::videos);
        r.auth("trainer_videos/save_videos", Showcase::saveVideo);
        r.auth("trainer_videos/remove", Showcase::removeVideo);
        r.auth("trainer_videos/url_validation", Showcase::validateUrl);
        r.auth("trainer_portfolio/get_portfolio", Showcase::portfolio);
        r.auth("trainer_portfolio/save_portfolio", Showcase::savePortfolio);
        r.auth("trainer_portfolio/remove", Showcase::removePortfolio);
    }

    static boolean isYoutube(String url) {
        return url != null && YOUTUBE.matcher(url.trim()).matches();
    }

    static String youtubeId(String url) {
        Matcher m = YOUTUBE.matcher(url.trim());
        return m.matches() ? m.group(5) : "";
    }

    private static Reply categories(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.store.catalogue("video_categories")) out.add(Json.map("id", Json.str(m.get("id")), "name", m.get("name")));
        return c.ok("Video categories.", Json.map("records", out));
    }

    private static Map<String, Object> videoBean(Call c, Map<String, Object> v) {
        Map<String, Object> b = Json.copy(v);
        Map<String, Object> cat = Store.byId(c.store.catalogue("video_categories"), Json.str(v.get("video_category_id")));
        b.put("video_category_name", cat == null ? "" : cat.get("name"));
        b.put("video_category", Json.str(v.get("video_category_id")));
        return b;
    }

    private static Reply videos(Call c) {
        String uid = c.f("user_id", c.myId());
        String cat = c.f("video_category_id");
        boolean own = uid.equals(c.myId());
        List<Map<String, Object>> all = c.store.rows(Store.VIDEOS, v -> uid.equals(v.get("created_by")) && !"1".equals(v.get("is_deleted"))
                && (cat.isEmpty() || cat.equals(v.get("video_category_id"))) && (own || "1".equals(v.get("allow_share"))));
        java.util.Collections.reverse(all);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : Json.page(all, c.i("page_no", 1), PER_PAGE)) {
            if (!own) v.put("views", Json.str(Json.integer(v.get("views"), 0) + 1));
            out.add(videoBean(c, v));
        }
        return c.ok(all.isEmpty() ? "No videos yet." : "Videos.", Json.map("records", out, "total_pages", Json.totalPages(all.size(), PER_PAGE)));
    }

    private static Reply saveVideo(Call c) {
        Reply bad = c.require("title", "video_category");
        if (bad != null) return bad;
        if (Store.byId(c.store.catalogue("video_categories"), c.f("video_category")) == null)
            return c.fail(422, "Please select a category.");
        Request.Upload file = c.file("trainer_video");
        String url, thumb, source;
        if (file != null) {
            url = file.url;
            thumb = "";
            source = c.f("video_source", "gallery");
        } else {
            String link = c.f("trainer_video");
            if (!isYoutube(link)) return c.fail(422, "Please enter a valid YouTube link.");
            url = link;
            thumb = "https://img.youtube.com/vi/" + youtubeId(link) + "/0.jpg";
            source = c.f("video_source", "youtube");
        }
        Map<String, Object> v = c.store.insert(Store.VIDEOS, Json.map("created_by", c.myId(), "title", c.f("title"),
                "description", c.f("description"), "video_category_id", c.f("video_category"), "video_source", source,
                "video_url", url, "thumbnail_url", thumb, "allow_share", "1".equals(c.f("is_public")) ? "1" : "0",
                "views", "0", "is_active", "1", "is_deleted", "0", "updated_on", Json.str(Json.now()), "updated_by", c.myId(),
                "deleted_on", "", "deleted_by", "", "file_size", file == null ? "0" : Json.str(file.size)));
        return c.ok("Your video has been saved.", videoBean(c, v));
    }

    private static Reply removeVideo(Call c) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> v = c.store.row(Store.VIDEOS, c.f("id"));
        if (v == null || !c.myId().equals(v.get("created_by")) || "1".equals(v.get("is_deleted"))) return c.missing("Video " + c.f("id"));
        v.put("is_deleted", "1");
        v.put("deleted_on", Json.str(Json.now()));
        v.put("deleted_by", c.myId());
        return c.ok("The video has been removed.", Json.map("id", c.f("id")));
    }

    private static Reply validateUrl(Call c) {
        String url = c.f("url");
        if (!isYoutube(url)) return Reply.bare(200, "This is not a valid YouTube link.", null);
        for (Map<String, Object> v : c.store.where(Store.VIDEOS, "created_by", c.myId()))
            if (!"1".equals(v.get("is_deleted")) && youtubeId(url).equals(youtubeId(Json.str(v.get("video_url")))))
                return Reply.bare(200, "You have already added this video.", null);
        return Reply.bare(200, "URL validated", Json.map("video_id", youtubeId(url),
                "thumbnail_url", "https://img.youtube.com/vi/" + youtubeId(url) + "/0.jpg"));
    }

    // ------------------------------------------------------------------ portfolio

    private static Reply portfolio(Call c) {
        String uid = c.f("trainer_id", c.f("user_id", c.myId()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : c.store.where(Store.PORTFOLIO, "trainer_id", uid)) {
            Map<String, Object> b = Json.copy(p);
            b.remove("trainer_id");
            out.add(b);
        }
        return c.ok(out.isEmpty() ? "Your portfolio is empty." : "Portfolio.", Json.map("records", out));
    }

    private static Reply savePortfolio(Call c) {
        Request.Upload img = c.anyFile();
        if (img == null) return Reply.bare(422, "Please choose a picture.", null);
        if (!img.contentType.toLowerCase(Locale.ROOT).startsWith("image") && !img.fileName.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|webp|gif)")
                && !img.contentType.toLowerCase(Locale.ROOT).contains("form-data"))
            return Reply.bare(422, "Only pictures can be added to the portfolio.", null);
        // A picture for a numbered slot (category) replaces the one that was there.
        String category = c.f("category");
        int replaced = category.isEmpty() ? 0 : c.store.deleteWhere(Store.PORTFOLIO,
                p -> c.myId().equals(p.get("trainer_id")) && category.equals(p.get("category")));
        if (c.store.where(Store.PORTFOLIO, "trainer_id", c.myId()).size() >= 20)
            return Reply.bare(422, "A portfolio holds up to 20 pictures.", null);
        Map<String, Object> p = c.store.insert(Store.PORTFOLIO, Json.map("trainer_id", c.myId(), "title", c.f("title"),
                "category", category, "portfolio_image", img.url, "image_url", img.url, "file_name", img.fileName,
                "created_by", c.myId(), "deleted_on", "", "deleted_by", ""));
        if (replaced > 0) return Reply.bare(200, "The picture has been replaced.", Json.map("data", Json.copy(p)));
        return Reply.bare(200, "The picture has been added to your portfolio.", Json.map("data", Json.copy(p)));
    }

    private static Reply removePortfolio(Call c) {
        String id = c.f("id", c.f("portfolio_id"));
        Map<String, Object> p = c.store.row(Store.PORTFOLIO, id);
        if (p == null || !c.myId().equals(p.get("trainer_id"))) return c.missing("Picture " + id);
        c.store.delete(Store.PORTFOLIO, id);
        return c.ok("The picture has been removed from your portfolio.", Json.map("id", id));
    }
}
