package unnamed; public class IndexItem {}
