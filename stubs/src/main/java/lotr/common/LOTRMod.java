// Stand-in for the LOTR mod's LOTRMod: the blocks and items the mod reads, each registered as "lotr:<field>".
package lotr.common;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

/**
 * Every field is created and registered as soon as this class loads, and all of them share id 0 in
 * the item registry. The LOTR mod fills these fields during its own pre-initialization, each with
 * its own id.
 */
public class LOTRMod {
    public static Block angmarTable = block("angmarTable");
    public static Block blueMountainsTable = block("blueMountainsTable");
    public static Block daleTable = block("daleTable");
    public static Block dolAmrothTable = block("dolAmrothTable");
    public static Block dolGuldurTable = block("dolGuldurTable");
    public static Block dorwinionTable = block("dorwinionTable");
    public static Block dunlendingTable = block("dunlendingTable");
    public static Block dwarvenTable = block("dwarvenTable");
    public static Block elvenTable = block("elvenTable");
    public static Block gondorianTable = block("gondorianTable");
    public static Block gulfTable = block("gulfTable");
    public static Block gundabadTable = block("gundabadTable");
    public static Block halfTrollTable = block("halfTrollTable");
    public static Block highElvenTable = block("highElvenTable");
    public static Block hobbitTable = block("hobbitTable");
    public static Block moredainTable = block("moredainTable");
    public static Block morgulTable = block("morgulTable");
    public static Block nearHaradTable = block("nearHaradTable");
    public static Block rangerTable = block("rangerTable");
    public static Block rhunTable = block("rhunTable");
    public static Block rivendellTable = block("rivendellTable");
    public static Block rohirricTable = block("rohirricTable");
    public static Block tauredainTable = block("tauredainTable");
    public static Block urukTable = block("urukTable");
    public static Block woodElvenTable = block("woodElvenTable");
    public static Block umbarTable = block("umbarTable");
    public static Block breeTable = block("breeTable");
    public static Block hobbitOven = block("hobbitOven");
    public static Block kebabStand = block("kebabStand");
    public static Block kebabStandSand = block("kebabStandSand");
    public static Block barrel = block("barrel");
    public static Block entJar = block("entJar");
    public static Block millstone = block("millstone");
    public static Block alloyForge = block("alloyForge");
    public static Block orcForge = block("orcForge");
    public static Block dwarvenForge = block("dwarvenForge");
    public static Block elvenForge = block("elvenForge");
    public static Block oreMorgulIron = block("oreMorgulIron");
    public static Block oreMithril = block("oreMithril");
    public static Block rock = block("rock");

    public static Item pouch = item("pouch");
    public static Item kebab = item("kebab");
    public static Item bronze = item("bronze");
    public static Item gildedIron = item("gildedIron");
    public static Item urukSteel = item("urukSteel");
    public static Item orcSteel = item("orcSteel");
    public static Item morgulSteel = item("morgulSteel");
    public static Item blackUrukSteel = item("blackUrukSteel");
    public static Item guldurilCrystal = item("guldurilCrystal");
    public static Item nauriteGem = item("nauriteGem");
    public static Item dwarfSteel = item("dwarfSteel");
    public static Item galvorn = item("galvorn");
    public static Item quenditeCrystal = item("quenditeCrystal");
    public static Item blueDwarfSteel = item("blueDwarfSteel");
    public static Item mithril = item("mithril");
    public static Item elfSteel = item("elfSteel");
    public static Item ithildin = item("ithildin");

    private static Block block(String name) {
        Block block = new Block();
        Item.field_150901_e.func_148756_a(0, "lotr:" + name, Item.func_150898_a(block));
        return block;
    }

    private static Item item(String name) {
        Item item = new Item();
        Item.field_150901_e.func_148756_a(0, "lotr:" + name, item);
        return item;
    }
}
