/*
 * Defines a fixed "activities" group of emoji for the vanniktech emoji library. A static block
 * builds one FacebookEmoji per symbol into a single shared array. The three EmojiCategory methods
 * hand out that array and two int ids that pair the group's label with its icon. The table is
 * built once, when the class is first initialised, and every instance returns the same array.
 * Nothing is computed at runtime, so changing what the category offers means editing the table
 * itself.
 */
package app.emoji;

import com.rendarix.janu_status.R;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;
import com.vanniktech.emoji.facebook.FacebookEmoji;

/**
 * Holds no instance state, so any number of instances behave identically; all data lives in the
 * static field shared by them.
 */
public final class ActivitiesEmojiCategory implements EmojiCategory {
    /**
     * Public and final, but the array elements stay writable: storing into an index changes what
     * every instance's getEmojis returns, because no copy is made anywhere in this class.
     */
    public static final FacebookEmoji[] emojis;

    static {
        // Entries are returned in exactly this listed order, which is not code point order: 0x2728
        // sits between 0x1F9E8 and 0x1F388, for example. Most entries take a single code point.
        // Those built from an int array append 0xFE0F, the Unicode variation selector that
        // requests emoji-style display, so their sequence is two code points long. Each entry
        // carries one name in its String array, stored as written, including forms such as yo-yo
        // and 8ball; an alias would be another string in that array. The local array is filled
        // completely before the final field receives it, so the field only ever holds the whole
        // table.
        FacebookEmoji[] emoji = {
                new FacebookEmoji(0x1F383, new String[]{"jack_o_lantern"}, 7, 34, false),
                new FacebookEmoji(0x1F384, new String[]{"christmas_tree"}, 7, 35, false),
                new FacebookEmoji(0x1F386, new String[]{"fireworks"}, 7, 42, false),
                new FacebookEmoji(0x1F387, new String[]{"sparkler"}, 7, 43, false),
                new FacebookEmoji(0x1F9E8, new String[]{"firecracker"}, 51, 27, false),
                new FacebookEmoji(0x2728, new String[]{"sparkles"}, 55, 16, false),
                new FacebookEmoji(0x1F388, new String[]{"balloon"}, 7, 44, false),
                new FacebookEmoji(0x1F389, new String[]{"tada"}, 7, 45, false),
                new FacebookEmoji(0x1F38A, new String[]{"confetti_ball"}, 7, 46, false),
                new FacebookEmoji(0x1F38B, new String[]{"tanabata_tree"}, 7, 47, false),
                new FacebookEmoji(0x1F38D, new String[]{"bamboo"}, 7, 49, false),
                new FacebookEmoji(0x1F38E, new String[]{"dolls"}, 7, 50, false),
                new FacebookEmoji(0x1F38F, new String[]{"flags"}, 7, 51, false),
                new FacebookEmoji(0x1F390, new String[]{"wind_chime"}, 7, 52, false),
                new FacebookEmoji(0x1F391, new String[]{"rice_scene"}, 7, 53, false),
                new FacebookEmoji(0x1F9E7, new String[]{"red_envelope"}, 51, 26, false),
                new FacebookEmoji(0x1F380, new String[]{"ribbon"}, 7, 31, false),
                new FacebookEmoji(0x1F381, new String[]{"gift"}, 7, 32, false),
                new FacebookEmoji(new int[]{0x1F397, 0xFE0F}, new String[]{"reminder_ribbon"}, 8, 0, false),
                new FacebookEmoji(new int[]{0x1F39F, 0xFE0F}, new String[]{"admission_tickets"}, 8, 5, false),
                new FacebookEmoji(0x1F3AB, new String[]{"ticket"}, 8, 17, false),
                new FacebookEmoji(new int[]{0x1F396, 0xFE0F}, new String[]{"medal"}, 7, 56, false),
                new FacebookEmoji(0x1F3C6, new String[]{"trophy"}, 9, 26, false),
                new FacebookEmoji(0x1F3C5, new String[]{"sports_medal"}, 9, 25, false),
                new FacebookEmoji(0x1F947, new String[]{"first_place_medal"}, 41, 22, false),
                new FacebookEmoji(0x1F948, new String[]{"second_place_medal"}, 41, 23, false),
                new FacebookEmoji(0x1F949, new String[]{"third_place_medal"}, 41, 24, false),
                new FacebookEmoji(0x26BD, new String[]{"soccer"}, 53, 56, false),
                new FacebookEmoji(0x26BE, new String[]{"baseball"}, 54, 0, false),
                new FacebookEmoji(0x1F94E, new String[]{"softball"}, 41, 29, false),
                new FacebookEmoji(0x1F3C0, new String[]{"basketball"}, 8, 38, false),
                new FacebookEmoji(0x1F3D0, new String[]{"volleyball"}, 10, 35, false),
                new FacebookEmoji(0x1F3C8, new String[]{"football"}, 9, 33, false),
                new FacebookEmoji(0x1F3C9, new String[]{"rugby_football"}, 9, 34, false),
                new FacebookEmoji(0x1F3BE, new String[]{"tennis"}, 8, 36, false),
                new FacebookEmoji(0x1F94F, new String[]{"flying_disc"}, 41, 30, false),
                new FacebookEmoji(0x1F3B3, new String[]{"bowling"}, 8, 25, false),
                new FacebookEmoji(0x1F3CF, new String[]{"cricket_bat_and_ball"}, 10, 34, false),
                new FacebookEmoji(0x1F3D1, new String[]{"field_hockey_stick_and_ball"}, 10, 36, false),
                new FacebookEmoji(0x1F3D2, new String[]{"ice_hockey_stick_and_puck"}, 10, 37, false),
                new FacebookEmoji(0x1F94D, new String[]{"lacrosse"}, 41, 28, false),
                new FacebookEmoji(0x1F3D3, new String[]{"table_tennis_paddle_and_ball"}, 10, 38, false),
                new FacebookEmoji(0x1F3F8, new String[]{"badminton_racquet_and_shuttlecock"}, 11, 20, false),
                new FacebookEmoji(0x1F94A, new String[]{"boxing_glove"}, 41, 25, false),
                new FacebookEmoji(0x1F94B, new String[]{"martial_arts_uniform"}, 41, 26, false),
                new FacebookEmoji(0x1F945, new String[]{"goal_net"}, 41, 21, false),
                new FacebookEmoji(0x26F3, new String[]{"golf"}, 54, 14, false),
                new FacebookEmoji(new int[]{0x26F8, 0xFE0F}, new String[]{"ice_skate"}, 54, 18, false),
                new FacebookEmoji(0x1F3A3, new String[]{"fishing_pole_and_fish"}, 8, 9, false),
                new FacebookEmoji(0x1F93F, new String[]{"diving_mask"}, 41, 15, false),
                new FacebookEmoji(0x1F3BD, new String[]{"running_shirt_with_sash"}, 8, 35, false),
                new FacebookEmoji(0x1F3BF, new String[]{"ski"}, 8, 37, false),
                new FacebookEmoji(0x1F6F7, new String[]{"sled"}, 36, 56, false),
                new FacebookEmoji(0x1F94C, new String[]{"curling_stone"}, 41, 27, false),
                new FacebookEmoji(0x1F3AF, new String[]{"dart"}, 8, 21, false),
                new FacebookEmoji(0x1FA80, new String[]{"yo-yo"}, 52, 1, false),
                new FacebookEmoji(0x1FA81, new String[]{"kite"}, 52, 2, false),
                new FacebookEmoji(0x1F3B1, new String[]{"8ball"}, 8, 23, false),
                new FacebookEmoji(0x1F52E, new String[]{"crystal_ball"}, 28, 17, false),
                new FacebookEmoji(0x1F9FF, new String[]{"nazar_amulet"}, 51, 50, false),
                new FacebookEmoji(0x1F3AE, new String[]{"video_game"}, 8, 20, false),
                new FacebookEmoji(new int[]{0x1F579, 0xFE0F}, new String[]{"joystick"}, 29, 36, false),
                new FacebookEmoji(0x1F3B0, new String[]{"slot_machine"}, 8, 22, false),
                new FacebookEmoji(0x1F3B2, new String[]{"game_die"}, 8, 24, false),
                new FacebookEmoji(0x1F9E9, new String[]{"jigsaw"}, 51, 28, false),
                new FacebookEmoji(0x1F9F8, new String[]{"teddy_bear"}, 51, 43, false),
                new FacebookEmoji(new int[]{0x2660, 0xFE0F}, new String[]{"spades"}, 53, 33, false),
                new FacebookEmoji(new int[]{0x2665, 0xFE0F}, new String[]{"hearts"}, 53, 35, false),
                new FacebookEmoji(new int[]{0x2666, 0xFE0F}, new String[]{"diamonds"}, 53, 36, false),
                new FacebookEmoji(new int[]{0x2663, 0xFE0F}, new String[]{"clubs"}, 53, 34, false),
                new FacebookEmoji(new int[]{0x265F, 0xFE0F}, new String[]{"chess_pawn"}, 53, 32, false),
                new FacebookEmoji(0x1F0CF, new String[]{"black_joker"}, 0, 15, false),
                new FacebookEmoji(0x1F004, new String[]{"mahjong"}, 0, 14, false),
                new FacebookEmoji(0x1F3B4, new String[]{"flower_playing_cards"}, 8, 26, false),
                new FacebookEmoji(0x1F3AD, new String[]{"performing_arts"}, 8, 19, false),
                new FacebookEmoji(new int[]{0x1F5BC, 0xFE0F}, new String[]{"frame_with_picture"}, 30, 14, false),
                new FacebookEmoji(0x1F3A8, new String[]{"art"}, 8, 14, false),
                new FacebookEmoji(0x1F9F5, new String[]{"thread"}, 51, 40, false),
                new FacebookEmoji(0x1F9F6, new String[]{"yarn"}, 51, 41, false)
        };
        // Runs once when the class is loaded.
        emojis = emoji;
    }

    @Override
    public Emoji[] getEmojis() {
        // Returns the static array itself, typed as Emoji[]. A FacebookEmoji[] can be returned
        // here because Java arrays are covariant, which also means that storing an Emoji of
        // another subclass into the result throws ArrayStoreException.
        return emojis;
    }

    @Override
    public int getCategoryName() {
        // Yields an int id rather than text, and the same fixed value on every call, so callers
        // see one unchanging label for this group.
        return R.string.emoji_facebook_category_activities;
    }

    @Override
    public int getIcon() {
        // The icon id uses the same name suffix as the one returned by getCategoryName, which
        // keeps the label and icon for this group paired by name.
        return R.drawable.emoji_facebook_category_activities;
    }
}
