/*
 * Tests the static state of TranslationManager: translations holds the loaded language,
 * fallbackTranslations the English texts, and preferences supplies "translation_customize_"
 * overrides. Tests assign translations directly, so each one sets the texts it needs.
 */
package net.brirenex.auto;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static unnamed.TranslationManager.*;

@RunWith(RobolectricTestRunner.class)
public class TranslationManagerTest {
    @Test
    public void lookupOrderCustomisedLoadedEnglishFallbackKey() throws Exception {
        // The loaded language lacks a key: the English texts that the app's start loads stand in.
        translations = new JSONObject("{\"k\":\"loaded\",\"l\":\"loaded\"}");
        // Polls at most 100 × 50 ms = 5 s for the English fallback to load.
        for (int i = 0; i < 100 && !fallbackTranslations.has("pogo_not_found"); i++) {
            Thread.sleep(50);
        }
        SharedPreferences prefs = (SharedPreferences) preferences.getValue();
        prefs.edit().putString("translation_customize_k", "custom").putString("translation_customize_l", " ").commit();
        assertEquals("custom", getCustomizedTranslation("k"));
        // The override for "l" is a single space and gets ignored, so the order is custom, loaded,
        // English, then the key itself.
        assertEquals("loaded", getCustomizedTranslation("l"));
        assertEquals("The game is not installed", getCustomizedTranslation("pogo_not_found"));
        assertEquals("none", getCustomizedTranslation("none"));
    }

    @Test
    public void placeholdersAndMissingParameter() throws Exception {
        translations = new JSONObject("{\"p\":\"a{{x}}b{{s_x}}c{{nf_n}}d{{gone}}e\"}");
        JSONObject params = new JSONObject("{\"x\":\"X\",\"n\":\"12345\"}");
        // {{x}} gives X, {{s_x}} gives " X", {{nf_n}} gives "12,345", and the unknown {{gone}}
        // gives nothing.
        assertEquals("aXb Xc12,345de", formatWithJsonParams("p", params));
        Map<String, Object> map = new HashMap<>();
        map.put("x", "X");
        map.put("n", 12345);
        // From a map, {{s_x}} yields "X" with no leading space.
        assertEquals("aXbXc12,345de", formatWithMap("p", map));
        // The pipe form "key|name:value" carries the parameters, so n:5 formats to "5".
        assertEquals("aXb Xc5de", translateWithEmbeddedParams("p|x:X|n:5"));
    }

    @Test
    public void loadsEnglishAtTheRootOthersUnderTranslations() {
        assertTrue(loadAssetTranslation("en").has("pogo_not_found"));
        assertNull(loadAssetTranslation("fr"));
        // The missing French file is logged under the tag "Translation" with its path.
        assertTrue(ShadowLog.getLogsForTag("Translation").get(0).msg.contains("translations/fr.json"));
    }
}
