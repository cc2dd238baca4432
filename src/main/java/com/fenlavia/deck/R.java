package com.fenlavia.deck;

public final class R {
    public static final class anim {
        public static final int incorrect_shake=0x7f040000;
    }
    public static final class array {
        public static final int clubs_list=0x7f060005;
        public static final int diamonds_list=0x7f060004;
        public static final int guesses_list=0x7f060001;
        public static final int hearts_list=0x7f060003;
        public static final int questions_list=0x7f060002;
        public static final int regions_list=0x7f060000;
        public static final int spades_list=0x7f060006;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int correct_answer=0x7f070000;
        public static final int incorrect_answer=0x7f070001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int answer_size=0x7f080004;
        public static final int margin=0x7f080003;
        public static final int spacing=0x7f080002;
    }
    public static final class drawable {
        public static final int club=0x7f020000;
        public static final int diamond=0x7f020001;
        public static final int heart=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int spade=0x7f020004;
    }
    public static final class id {
        public static final int action_info=0x7f0c001e;
        public static final int answerTextView=0x7f0c001d;
        public static final int bottomLayout=0x7f0c000b;
        public static final int btnNext=0x7f0c001c;
        public static final int btnPrevious=0x7f0c001b;
        public static final int button1=0x7f0c000e;
        public static final int button2=0x7f0c000f;
        public static final int button3=0x7f0c0010;
        public static final int button4=0x7f0c0012;
        public static final int button5=0x7f0c0013;
        public static final int button6=0x7f0c0014;
        public static final int button7=0x7f0c0016;
        public static final int button8=0x7f0c0017;
        public static final int button9=0x7f0c0018;
        public static final int cardView=0x7f0c000a;
        public static final int fragLayout=0x7f0c0006;
        public static final int fragment1=0x7f0c0000;
        public static final int layout=0x7f0c0003;
        public static final int nameKillerTextView=0x7f0c000c;
        public static final int navigationLayout=0x7f0c001a;
        public static final int questionNumberTextView=0x7f0c0009;
        public static final int quizFragment=0x7f0c0001;
        public static final int row1Layout=0x7f0c000d;
        public static final int row2Layout=0x7f0c0011;
        public static final int row3Layout=0x7f0c0015;
        public static final int settingsFragment=0x7f0c0002;
        public static final int topLayout=0x7f0c0007;
        public static final int tvCommentary=0x7f0c0019;
        public static final int tvDevice=0x7f0c0008;
        public static final int tvInfo=0x7f0c0004;
        public static final int wvAbout=0x7f0c0005;
    }
    public static final class layout {
        public static final int activity_info=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_settings=0x7f030002;
        public static final int fragment_info=0x7f030003;
        public static final int fragment_quiz=0x7f030004;
        public static final int fragment_quiz_small=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int action_info=0x7f090002;
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090000;
        public static final int button_next=0x7f090021;
        public static final int button_previous=0x7f090020;
        public static final int clubs_option=0x7f090009;
        public static final int clubs_option_description=0x7f09000a;
        public static final int default_category=0x7f09001e;
        public static final int default_category_message=0x7f090018;
        public static final int delay_time=0x7f090007;
        public static final int delay_time_description=0x7f090008;
        public static final int device_warning=0x7f09001f;
        public static final int diamonds_option=0x7f09000b;
        public static final int diamonds_option_description=0x7f09000c;
        public static final int empty=0x7f090022;
        public static final int guess_country=0x7f090015;
        public static final int hearts_option=0x7f09000d;
        public static final int hearts_option_description=0x7f09000e;
        public static final int image_description=0x7f09001d;
        public static final int incorrect_answer=0x7f090017;
        public static final int info_activity=0x7f090004;
        public static final int new_quiz=0x7f09001c;
        public static final int number_of_choices=0x7f090011;
        public static final int number_of_choices_description=0x7f090012;
        public static final int number_of_questions=0x7f090005;
        public static final int number_of_questions_description=0x7f090006;
        public static final int ok=0x7f09001a;
        public static final int question=0x7f09001b;
        public static final int restarting_quiz=0x7f090019;
        public static final int results=0x7f090016;
        public static final int settings_activity=0x7f090003;
        public static final int spades_option=0x7f09000f;
        public static final int spades_option_description=0x7f090010;
        public static final int world_regions=0x7f090013;
        public static final int world_regions_description=0x7f090014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
