package king.expand.ljwx.inter;

public interface ActivityPageSetting {
	//得到intent值
	boolean getIntentValue();

	//配置视图
	void setupView();

	//配置模型
	void setModel();

	//配置内容
	void setContent();
}
