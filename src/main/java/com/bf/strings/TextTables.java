package com.bf.strings;

import com.engine.framework.core.GameCore;

/**
 * Game text label lookup tables -- human names, card names,
 * combo descriptions, and per-round hint messages.
 */
public final class TextTables {

    // player name / taunt pairs
    public static final String[][] playerNames = {
        { "韩欣欣", "任何事情一定要做到完美！" },
        { "孟多露", "才周一啊，啥时候到周五呢！" },
        { "张贤紫", "无惊无险又过一天！" },
        { "哈波特", "第一天上班，好紧张啊！" },
        { "贝尔", "现在的新人太不给力了！" },
        { "乔麦叔", "怎么没信号了，这该死的手机。" },
        { "木子佳", "没了我地球就不转了！" },
        { "戴幺妹", "哎，这个月卡又刷爆了！" }
    };

    // per-level score target messages; the last one is shown after all levels are cleared
    public static final String[] levelMessages = {
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "160"),
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "240"),
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "320"),
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "400"),
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "480"),
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "560"),
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "640"),
        GameCore.text.replace("本关分数达到 [A] 分,将进入下一关!", "[A]", "720"),
        "恭喜已通关,自由模式开启,所有赌场随意进入游戏!"
    };

    // card ability names with descriptions and values
    // Each entry: { name, description, value }
    public static final String[][] cardNames = {
        { "幸运卡", "本局获得4个2", "20" },
        { "全勤卡", "本局获得3个2", "10" },
        { "好人卡", "本局获得2个2", "6" },
        { "炸弹卡", "随机获得炸弹", "14" },
        { "吉祥卡", "本局获得3个A", "6" },
        { "如意卡", "本局获得大王和1个2", "12" },
        { "驾照卡", "随机获得顺子", "8" },
        { "老板卡", "本局获得双王", "22" },
        { "登机卡", "随机获得飞机", "12" }
    };

    // card pattern names, each followed by a varying number of play comments
    public static final String[][] comboNames = {
        { "单 牌", "一张", "情况不明，小单探路！", "探探路哦", "一只独秀", "一个人走" },
        { "对 牌", "大对子", "小对子", "对对碰~", "探探路", "看谁闪得快" },
        { "三张牌", "小飞机", "三寡寡" },
        { "我飞呀飞！", "小飞机", "三拖一呀" },
        { "一只飞机上青天", "大飞机", "三拖二呀", "敢要不~~" },
        { "三顺不带", "大飞机", "飞啊飞啊", "我飞呀飞！" },
        { "三顺带一", "大飞机", "飞啊飞啊", "我飞呀飞！" },
        { "三顺带二", "大飞机", "飞啊飞啊", "我飞呀飞！" },
        { "双 顺", "行运一条龙", "顺风顺水~", "搭顺风车咯！" },
        { "单 顺", "行运一条龙", "顺风顺水~", "搭顺风车咯！" },
        { "炸 弹", "出来混的，迟早要被炸的！", "丫的炸死你", "一切罪恶在我眼中无所遁形" },
        { "火 箭", "女神终于眷顾我了~哈哈哈", "这样如何~~", "华丽的消失吧~~~" },
        { "四带二", "哎可惜了!", "疯狂吧~", "刺激吧~" }
    };

    // bid labels: pass, three points, two points, one point
    public static final String[] bidLabels = {
        "不 叫", "三 分", "二 分", "一 分"
    };

    // generic hint words used in different phases
    // [0] = pass remarks (multiple variants)
    // [1] = invalid play label
    // [2] = play cards prompt
    public static final String[][] hintLines = {
        {
            "我怒了~", "忍住！", "太可气了~",
            "没人性啊~", "打不住", "你走吧！",
            "管不了", "继续", "忍住！",
            "过", "让你走", "打不住",
            "不稀罕要！", "不管了！", "让你走！",
            "走好！", "没牌管", "一路好走！",
            "你没抽千吧！"
        },
        { "不符合规则" },
        { "请 出 牌" }
    };
}
