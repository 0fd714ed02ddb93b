package unnamed; public class MinuteItem {}
